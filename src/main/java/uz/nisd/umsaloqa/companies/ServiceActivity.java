/*
 * Shows one company's services as tabs, one tab per category, with typeId fixed at 4 and only
 * companyId read from the intent. Unlike the other tab screens it reads no company USSD code and
 * passes the constant "0" to ussdCheckLimits. getData fills the ViewPagerAdapter with one
 * FragmentService per category before it is attached to the pager and tab strip.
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
import uz.nisd.umsaloqa.fregments.FragmentService;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.room.UssdRepository;

public class ServiceActivity extends BaseActivity {
    Utils utils;

    private int companyId=1;
    /**
     * Fixed at 4, so the repository always returns the service categories for the chosen company.
     */
    private int typeId=4;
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
            getSupportActionBar().setTitle(R.string.mobiuz_xizmatlar);
        }else if(companyId==2){
            getSupportActionBar().setTitle(R.string.uzmobile_xizmatlar);
        }else if(companyId==3){
            getSupportActionBar().setTitle(R.string.beeline_xizmatlar);
        }else {
            getSupportActionBar().setTitle(R.string.ucell_xizmatlar);
        }

        repository = new UssdRepository(getApplication());
        // The company list is not read here, so a constant "0" stands where the other screens pass
        // a code.
        ussdCheckLimits("0");
        // utils must be set before getData, which reads the language for each tab.
        utils = new Utils(this);
        viewPager=findViewById(R.id.viewPager_beeline_internet);
        tabLayout=findViewById(R.id.tab_beeline_internet);

        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        getData(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

    }


    /**
     * One FragmentService per category in repository order, titled by the "uz" or "ru" name, or by
     * getCat_kr for any other language value.
     */
    private void getData(ViewPagerAdapter adapter) {
        List<Category> categories=repository.categories(companyId,typeId);
        for(Category category:categories){
            if (utils.loadLanguage().equals("uz")) {
                adapter.AddFragment(new FragmentService(category.getItemId(),companyId,getApplication()),category.getCat_uz());
            }else if(utils.loadLanguage().equals("ru")){
                adapter.AddFragment(new FragmentService(category.getItemId(),companyId,getApplication()),category.getCat_ru());
            }else {
                adapter.AddFragment(new FragmentService(category.getItemId(),companyId,getApplication()),category.getCat_kr());
            }
        }
    }

}
