/*
 * Shows one tariff whose fields arrive as intent extras, themes the screen for the tariff's
 * company, and lists that company's tariffs priced up to this one from the local repository.
 * onCreate reads the extras into fields before any handler runs, and every handler reads those
 * fields. The details button opens a dialog that can share the tariff. The activation button
 * builds a tel: URI from the code, logs the activation to the server, then places the call.
 * Tapping a listed tariff opens the tariff list for that tariff's company.
 */
package uz.nisd.umsaloqa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.nisd.umsaloqa.adapter.TarifAdapter;
import uz.nisd.umsaloqa.companies.TarifActivity;
import uz.nisd.umsaloqa.model.Counter;
import uz.nisd.umsaloqa.model.Tarif;
import uz.nisd.umsaloqa.network.ApiClient;
import uz.nisd.umsaloqa.room.UssdRepository;

/**
 * Shows one tariff passed in by intent extras, lists its company's tariffs up to its price, and
 * dials its code to activate it.
 */
public class TarifDetailsActivity extends BaseActivity implements Interface {
    TextView tvDesc, btnDetails;
    Button btnActivation;
    RecyclerView recyclerView;

    UssdRepository repository;
    TarifAdapter adapter;

    /**
     * Filled once in onCreate from the intent extras and only read afterwards by the button
     * handlers, the dialog and the share text.
     */
    int uId;
    String sDesc, sFullDesc, sTitle, sCode;
    double sPrice;
    int companyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif_details);
        initActionBar();

        tvDesc = findViewById(R.id.tarif_details_desc);
        btnActivation = findViewById(R.id.tarif_details_activation_button);
        btnDetails = findViewById(R.id.tarif_details_details_button);
        recyclerView = findViewById(R.id.tarif_details_recyclerview);

        repository = new UssdRepository(getApplication());

        // Missing extras fall back to uId -1, price 0 (so the list holds only tariffs priced at
        // most 0) and companyId 1.
        uId = getIntent().getIntExtra("uId", -1);
        sDesc = getIntent().getStringExtra("desc");
        sFullDesc = getIntent().getStringExtra("fullDesc");
        sTitle = getIntent().getStringExtra("title");
        sCode = getIntent().getStringExtra("code");
        sPrice = getIntent().getDoubleExtra("price", 0);
        companyId = getIntent().getIntExtra("companyId", 1);

        // Runs after setContentView because Theme.setInnerTheme looks up the toolbar in the
        // inflated layout.
        Theme.setInnerTheme(activity, companyId);

        getSupportActionBar().setTitle(sTitle);

        tvDesc.setText(sDesc);


        // The list is this company's tariffs priced up to sPrice; item clicks come back through
        // onItemClick since this class implements Interface.
        adapter = new TarifAdapter(this, repository.tarifsByPrice(sPrice, companyId), this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        btnActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationTarif();
            }
        });

        btnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tarifAlertDialog();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds the dialog first and then sets the inflated view on it, so the title, full
     * description, share icon and close text all belong to that dialog.
     */
    public void tarifAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = LayoutInflater.from(this).inflate(R.layout.tarif_details_dialog, null, false);
        AlertDialog dialog = builder.create();
        dialog.setView(customLayout);
        TextView title = customLayout.findViewById(R.id._custom_alert_title);
        TextView description = customLayout.findViewById(R.id._custom_alert_description);
        ImageView shareImg = customLayout.findViewById(R.id._custom_alert_share);
        TextView exit = customLayout.findViewById(R.id._custom_alert_exit_tv);
        title.setText(sTitle);
        description.setText(sFullDesc);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarif();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The animation style is set on the window attributes before show() so that the dialog's
        // appearance already uses it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
        dialog.show();
    }

    /**
     * Example: code "*100*2" becomes "tel:*100*2%23", and code "*100#1" becomes "tel:*100%231%23",
     * so a trailing encoded '#' is always appended.
     */
    private void activationTarif() {
        Uri uri;
        // '#' must be percent-encoded in a tel: URI. A null code extra throws here at contains().
        if (sCode.contains("#")) {
            uri = Uri.parse("tel:" + sCode.replace("#", Uri.encode("#")) + Uri.encode("#"));
        } else {
            uri = Uri.parse("tel:" + sCode + Uri.encode("#"));
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(uri);
        // Without CALL_PHONE this branch only requests the permission with request code 1, and
        // neither dials nor sends the counter on this tap.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // The counter request is queued before the call starts and is not awaited, so dialing
            // goes ahead whatever the request's outcome.
            sendTarif();
            context.startActivity(intent);
        }
    }


    /**
     * Posts a Counter built from companyId, the literal 5 and uId through Retrofit's enqueue; both
     * callbacks only log, so nothing on screen depends on the result.
     */
    private void sendTarif() {
        Counter counter = new Counter(companyId, 5, uId);
        Call<Counter> call = ApiClient.getApiInterface().sendtarif(counter);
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

    }

    /**
     * Example: title "Plan" and code "*100" share as "Plan", a newline, then "*100#"; this is
     * plain text, so '#' is not percent-encoded here.
     */
    private void shareTarif() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sTitle + "\n" + sCode + "#");
        context.startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));
    }

    /**
     * Opens the tariff list for the clicked tariff's company, then recolors this activity for that
     * company through Theme.setInnerTheme.
     */
    @Override
    public void onItemClick(int position) {
        Tarif tarif = adapter.getTarifAt(position);

        Intent intent = new Intent(TarifDetailsActivity.this, TarifActivity.class);
        intent.putExtra("companyId", tarif.getCompany_id());
        startActivity(intent);

        Theme.setInnerTheme(activity, tarif.getCompany_id());
    }
}
