/*
 * Shows one company's internet packages as tabs, one tab per category. onCreate reads the company
 * and type ids from the intent, sets the title and inner theme, and passes the company's internet
 * USSD code, with '#' removed, to ussdCheckLimits. getData then adds one FragmentInternet per
 * category, and the adapter is filled before it is attached to the ViewPager and the tab strip.
 * changeInternetTheme runs last because it needs button and tabLayout to have been found.
 */
package uz.nisd.umsaloqa.companies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import uz.nisd.umsaloqa.BaseActivity;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Theme;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.ViewPagerAdapter;
import uz.nisd.umsaloqa.fregments.FragmentInternet;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.model.Company;
import uz.nisd.umsaloqa.room.UssdRepository;

public class InternetActivity extends BaseActivity{
    Utils utils;
    Button button;
    /**
     * Both ids stay 1 when the intent lacks those extras; typeId selects which category set the
     * repository returns.
     */
    private int companyId=1;
    private int typeId=1;
    SmartTabLayout tabLayout;
    ViewPager viewPager;
    UssdRepository repository;
    Activity activity;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_sms_daqiqa);
        initActionBar();
        // Found early so changeInternetTheme can colour it at the end of onCreate.
        button=findViewById(R.id.internet_check_activity_button);

        activity= this;
        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("companyId", 1);
            typeId = getIntent().getIntExtra("typeId", 1);
        }
        if(companyId==1){
            getSupportActionBar().setTitle(R.string.mobiuz_internet);
        }else if(companyId==2){
            getSupportActionBar().setTitle(R.string.uzmobile_internet);
        }else if(companyId==3){
            getSupportActionBar().setTitle(R.string.beeline_internet);
        }else {
            getSupportActionBar().setTitle(R.string.ucell_internet);
        }
        Theme.setInnerTheme(activity, companyId);

        repository = new UssdRepository(getApplication());
        // The list is indexed by companyId - 1, so it relies on companies coming back in id order
        // from 1; e.g. id 3 reads element 2, and an id past the list size throws
        // IndexOutOfBoundsException.
        List<Company> companyList=repository.companies();
        String ussd=companyList.get(companyId -1).getU_internet();
        // Removes every '#', e.g. "*100#" becomes "*100".
        ussd=ussd.replace("#","");
        ussdCheckLimits(ussd);

        // utils must exist before getData, which reads the language for each tab title.
        utils = new Utils(this);
        viewPager=findViewById(R.id.viewPager_beeline_internet);
        tabLayout=findViewById(R.id.tab_beeline_internet);

        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added before setAdapter so the pager and tab strip see the full set.
        getData(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        changeInternetTheme();

    }




    /**
     * Adds one FragmentInternet per category in repository order; the tab title is the "uz" or
     * "ru" name, and any other language value, including "krill", uses getCat_kr.
     */
    private void getData(ViewPagerAdapter adapter) {
        List<Category> categories=repository.categories(companyId,typeId);
        for(Category category:categories){
            if (utils.loadLanguage().equals("uz")) {
                adapter.AddFragment(new FragmentInternet(category.getItemId(),companyId,getApplication()),category.getCat_uz());
            }else if(utils.loadLanguage().equals("ru")){
                adapter.AddFragment(new FragmentInternet(category.getItemId(),companyId,getApplication()),category.getCat_ru());
            }else {
                adapter.AddFragment(new FragmentInternet(category.getItemId(),companyId,getApplication()),category.getCat_kr());
            }
        }
    }

    /**
     * Colours the button and tab strip for ids 1 to 4; any other id keeps the layout's own
     * colours.
     */
    private void changeInternetTheme(){
        if(companyId==1){
            button.setBackgroundColor(getResources().getColor(R.color.mobiuz));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.mobiuz));

        }else if(companyId==2){
            button.setBackgroundColor(getResources().getColor(R.color.uzmobile));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.uzmobile));
        }else if(companyId==3){
            button.setBackgroundColor(getResources().getColor(R.color.beeline));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.beeline));
        }else if(companyId==4){
            button.setBackgroundColor(getResources().getColor(R.color.ucell));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.ucell));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
