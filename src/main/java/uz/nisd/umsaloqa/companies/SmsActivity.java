/*
 * Shows one company's SMS packages as tabs, one tab per category, with typeId fixed at 3 and only
 * companyId read from the intent. onCreate sets the title, looks up a USSD code in the company
 * list, removes its '#' characters and passes it to ussdCheckLimits. getData then adds one
 * FragmentSms per category, and the adapter is filled before being attached to the pager and tab
 * strip.
 */
package uz.nisd.umsaloqa.companies;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import uz.nisd.umsaloqa.BaseActivity;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.ViewPagerAdapter;
import uz.nisd.umsaloqa.fregments.FragmentSms;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.model.Company;
import uz.nisd.umsaloqa.room.UssdRepository;

public class SmsActivity extends BaseActivity{
    Utils utils;

    private int companyId=1;
    /**
     * Fixed at 3 and never read from the intent.
     */
    private int typeId=3;
    SmartTabLayout tabLayout;
    ViewPager viewPager;
    UssdRepository repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_sms_daqiqa);
        initActionBar();


        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("companyId", 1);
        }
        // Ids 1 to 3 each have a title; every other id gets the last one.
        if(companyId==1){
            getSupportActionBar().setTitle(R.string.mobiuz_sms);
        }else if(companyId==2){
            getSupportActionBar().setTitle(R.string.uzmobile_sms);
        }else if(companyId==3){
            getSupportActionBar().setTitle(R.string.beeline_sms);
        }else {
            getSupportActionBar().setTitle(R.string.ucell_sms);
        }

        repository = new UssdRepository(getApplication());
        List<Company> companyList=repository.companies();
        // Index companyId - 1 relies on companies in id order from 1; e.g. id 4 reads element 3,
        // and an id past the list size throws IndexOutOfBoundsException.
        String ussd=companyList.get(companyId -1).getU_internet();
        ussd=ussd.replace("#","");
        ussdCheckLimits(ussd);
        utils = new Utils(this);
        viewPager=findViewById(R.id.viewPager_beeline_internet);
        tabLayout=findViewById(R.id.tab_beeline_internet);

        // Filled by getData before setAdapter so the pager and tab strip see every page.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        getData(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

    }


    /**
     * One FragmentSms per category in repository order, titled by the "uz" or "ru" name, or by
     * getCat_kr for any other language value.
     */
    private void getData(ViewPagerAdapter adapter) {
        List<Category> categories=repository.categories(companyId,typeId);
        for(Category category:categories){
            if (utils.loadLanguage().equals("uz")) {
                adapter.AddFragment(new FragmentSms(category.getItemId(),companyId,getApplication()),category.getCat_uz());
            }else if(utils.loadLanguage().equals("ru")){
                adapter.AddFragment(new FragmentSms(category.getItemId(),companyId,getApplication()),category.getCat_ru());
            }else {
                adapter.AddFragment(new FragmentSms(category.getItemId(),companyId,getApplication()),category.getCat_kr());
            }
        }
    }



}
