/*
 * Shows one internet package passed in through intent extras, lists packages from the repository
 * with the same price, and activates the shown package by dialing its code. Activation first
 * reports a counter to the server asynchronously, then places the call without waiting for the
 * reply. Tapping a listed package opens InternetActivity for that package's company.
 */
package uz.nisd.umsaloqa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.nisd.umsaloqa.adapter.InternetAdapter;
import uz.nisd.umsaloqa.companies.InternetActivity;
import uz.nisd.umsaloqa.model.Counter;
import uz.nisd.umsaloqa.model.Internet;
import uz.nisd.umsaloqa.network.ApiClient;
import uz.nisd.umsaloqa.room.UssdRepository;

public class InternetDetailActivity extends BaseActivity implements Interface {

    TextView tvDesc;
    Button btnActivation;
    RecyclerView recyclerView;
    InternetAdapter adapter;
    UssdRepository repository;

    /**
     * companyId defaults to 1 and uId to -1 when the extras are absent; both go into the Counter
     * sent on activation.
     */
    int companyId, uId;
    String sDesc, sTitle, sCode;
    double sPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_detail);
        initActionBar();
        tvDesc = findViewById(R.id.internet_details_desc);
        btnActivation = findViewById(R.id.internet_details_activation_button);
        recyclerView = findViewById(R.id.internet_details_recyclerview);
        repository = new UssdRepository(this.getApplication());

        sDesc = getIntent().getStringExtra("desc");
        sTitle = getIntent().getStringExtra("title");
        sCode = getIntent().getStringExtra("code");
        // Price 0 is used when no price extra is present; the price selects which packages the
        // repository returns for the list.
        sPrice = getIntent().getDoubleExtra("price", 0);
        companyId = getIntent().getIntExtra("companyId", 1);
        uId = getIntent().getIntExtra("uId", -1);

        Theme.setInnerTheme(activity, companyId);

        getSupportActionBar().setTitle(sTitle);
        // Shows the description, then the label and the code with a trailing #, so code "*102"
        // appears as ": *102#".
        tvDesc.setText(sDesc + "\n" + getString(R.string.faollashtirish) + ": " +sCode + "#");

        adapter = new InternetAdapter(this, repository.internetByPrice(sPrice), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        btnActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationInternet();
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        // Passes only the tapped package's company to InternetActivity, then applies that
        // company's inner theme to this activity as well.
        Internet internet = adapter.getInternetAt(position);
        Intent intent = new Intent(this, InternetActivity.class);
        intent.putExtra("companyId", internet.getCompany_id());
        startActivity(intent);
        Theme.setInnerTheme(activity, internet.getCompany_id());

    }

    /**
     * Without CALL_PHONE the first tap only requests it and sends no counter; the counter and the
     * call happen on a later tap.
     */
    private void activationInternet() {

        Uri uri;

        // Every # in the code and the appended final # are percent-encoded so Uri.parse keeps them
        // in the number; for example "*111#2" becomes "tel:*111%232%23".
        if (sCode.contains("#")) {
            uri = Uri.parse("tel:" + sCode.replace("#", Uri.encode("#")) + Uri.encode("#"));
        }  else  {
            uri = Uri.parse("tel:" + sCode + Uri.encode("#"));
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(uri);
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) this.context, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // The Counter is built from companyId, the fixed value 1 and uId; the request's
            // outcome is only logged.
            Counter counter = new Counter(companyId, 1, uId);
            Call<Counter> call = ApiClient.getApiInterface().sendInternet(counter);

            call.enqueue(new Callback<Counter>() {
                @Override
                public void onResponse(Call<Counter> call, Response<Counter> response) {
                    if (response.isSuccessful()) {
                        Log.d("Counter Body!: ", response.body() + " " + response.message() + " code:" + response.code());

                    }
                }

                @Override
                public void onFailure(Call<Counter> call, Throwable t) {
                    Log.d("Counter Error!: ", String.valueOf(t.getMessage()));
                }
            });
            // Dialing starts right after enqueue, so the call is placed whether or not the server
            // request succeeds.
            context.startActivity(intent);
        }

    }
}
