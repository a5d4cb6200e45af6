/*
 * Shows one company's minute packages as tabs, one tab per category, with typeId fixed at 2 and
 * only companyId read from the intent. It passes the company's minutes USSD code, with '#'
 * removed, to ussdCheckLimits, then fills a ViewPagerAdapter with one FragmentMinute per category
 * before attaching it to the pager and tab strip. Unlike InternetActivity it sets no theme or tab
 * colours.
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
import uz.nisd.umsaloqa.fregments.FragmentMinute;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.model.Company;
import uz.nisd.umsaloqa.room.UssdRepository;

public class MinutesActivity extends BaseActivity {
    Utils utils;

    private int companyId=1;
    /**
     * Fixed at 2 and never read from the intent, so this screen always asks for type 2 categories.
     */
    private int typeId=2;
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
            getSupportActionBar().setTitle(R.string.mobiuz_daqiqa);
        }else if(companyId==2){
            getSupportActionBar().setTitle(R.string.uzmobile_daqiqalar);
        }else if(companyId==3){
            getSupportActionBar().setTitle(R.string.beeline_daqiqalar);
        }else {
            getSupportActionBar().setTitle(R.string.ucell_daqiqalar);
        }
        repository = new UssdRepository(getApplication());
        List<Company> companyList=repository.companies();
        // Index companyId - 1 relies on companies in id order, e.g. id 2 reads element 1; "*100#"
        // would be passed on as "*100".
        String ussd=companyList.get(companyId -1).getU_minut();
        ussd=ussd.replace("#","");
        ussdCheckLimits(ussd);

        utils = new Utils(this);
        viewPager=findViewById(R.id.viewPager_beeline_internet);
        tabLayout=findViewById(R.id.tab_beeline_internet);

        // Filled by getData before setAdapter so the tab strip sees every page.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        getData(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

    }

    /**
     * One FragmentMinute per category in repository order, titled by the "uz" or "ru" name, or by
     * getCat_kr for any other language value.
     */
    private void getData(ViewPagerAdapter adapter) {
        List<Category> categories=repository.categories(companyId,typeId);
        for(Category category:categories){
            if (utils.loadLanguage().equals("uz")) {
                adapter.AddFragment(new FragmentMinute(category.getItemId(),companyId,getApplication()),category.getCat_uz());
            }else if(utils.loadLanguage().equals("ru")){
                adapter.AddFragment(new FragmentMinute(category.getItemId(),companyId,getApplication()),category.getCat_ru());
            }else {
                adapter.AddFragment(new FragmentMinute(category.getItemId(),companyId,getApplication()),category.getCat_kr());
            }
        }
    }


}
