/*
 * Lists the tariffs of one company, read from the local repository, and opens a detail screen for
 * the tariff the user taps. onCreate first settles the company id from the launching intent, then
 * uses it to pick the action bar title and the theme and to load the list. The list is bound
 * through TarifAdapter, with this activity as the click listener. onItemClick reads the tapped
 * tariff back from the adapter and passes its fields, in the saved language, as extras to
 * TarifDetailsActivity.
 */
package uz.nisd.umsaloqa.companies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uz.nisd.umsaloqa.BaseActivity;
import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.TarifDetailsActivity;
import uz.nisd.umsaloqa.Theme;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.TarifAdapter;
import uz.nisd.umsaloqa.model.Tarif;
import uz.nisd.umsaloqa.room.UssdRepository;

public class TarifActivity extends BaseActivity implements Interface {

    RecyclerView recyclerView;
    TarifAdapter adapter;
    List<Tarif> tarifList;
    /**
     * Saved language code, read once in onCreate; onItemClick compares it with "uz" and "ru", and
     * any other value selects the kr fields.
     */
    String lang;
    /**
     * Defaults to 1 and is overwritten in onCreate before anything reads it.
     */
    private int companyId = 1;
    UssdRepository repository;
    Activity activity;
    Utils utils;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif_ussd_xizmat);
        initActionBar();
        activity = this;
        utils = new Utils(this);
        lang = utils.loadLanguage();
        repository = new UssdRepository(getApplication());
        context = this;
        // A missing "companyId" extra falls back to 1; only when there is no intent at all does
        // the id come from the saved theme value.
        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("companyId", 1);
        } else {
            companyId = new Utils(this).loadTheme();
        }
        Log.d("CompanyId", getIntent().getIntExtra("companyId", -1) + " ");
        // Ids 1, 2 and 3 each get their own title; any other id, for example 0 or 4, gets the
        // fourth title.
        if (companyId == 1) {
            getSupportActionBar().setTitle(R.string.mobiuz_tarif);
        } else if (companyId == 2) {
            getSupportActionBar().setTitle(R.string.uzmobile_tarif);
        } else if (companyId == 3) {
            getSupportActionBar().setTitle(R.string.beeline_tarif);
        } else {
            getSupportActionBar().setTitle(R.string.ucell_tarif);
        }

        // Runs after the id is settled so the theme matches the company whose list is shown.
        Theme.setInnerTheme(activity, companyId);


        recyclerView = findViewById(R.id.recycler_tarif_sms_xizmat);
        // The list is fetched once here and handed to the adapter; nothing later in this class
        // reloads it.
        tarifList = repository.tarifs(companyId);
        // The activity is passed twice, as the context and as the Interface listener, so row taps
        // arrive in onItemClick.
        adapter = new TarifAdapter(this, tarifList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int position) {
        // Reads through the adapter, so the position refers to the list the adapter is actually
        // showing.
        Tarif tarif = adapter.getTarifAt(position);
        double summa = tarif.getSumma();
        String kod = tarif.getKod();
        // Shadows the field, so the id forwarded comes from the tariff record rather than from the
        // launching intent.
        int companyId = tarif.getCompany_id();
        int uId = tarif.getItemId();
        String title;
        String desc;
        String fullDesc;

        if (lang.equals("uz")) {
            title = tarif.getTitle_uz();
            desc = tarif.getDesc_uz();
            fullDesc = tarif.getFull_desc_uz();
        } else if (lang.equals("ru")) {
            title = tarif.getTitle_ru();
            desc = tarif.getDesc_ru();
            fullDesc = tarif.getFull_desc_ru();

        } else {
            title = tarif.getTitle_kr();
            desc = tarif.getDesc_kr();
            fullDesc = tarif.getFull_desc_kr();
        }

        Intent intent = new Intent(TarifActivity.this, TarifDetailsActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("fullDesc", fullDesc);
        intent.putExtra("title", title);
        intent.putExtra("code", kod);
        // The price is stored as a double extra, so the receiving screen has to read it as a
        // double.
        intent.putExtra("price", summa);
        intent.putExtra("companyId", companyId);
        intent.putExtra("uId", uId);
        startActivity(intent);
    }
}
