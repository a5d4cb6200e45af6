/*
 * Lists one company's USSD codes and, on a tap, opens a dialog where the code can be dialed or
 * shared. onCreate reads the company id from the intent, loads that company's codes from the
 * repository and gives them to CodeAdapter with this activity as the click listener. onItemClick
 * calls codeAlertDialog, whose buttons pass the same list and position to activationCode or
 * shareCode. The language read once in onCreate picks the title used by both the dialog and the
 * shared text.
 */
package uz.nisd.umsaloqa.companies;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uz.nisd.umsaloqa.BaseActivity;
import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.CodeAdapter;
import uz.nisd.umsaloqa.model.Code;
import uz.nisd.umsaloqa.room.UssdRepository;

public class CodeActivity extends BaseActivity implements Interface {


    List<Code> codeList;
    RecyclerView recyclerView;
    UssdRepository repository;
    /**
     * Set to this activity so activationCode can cast it to Activity when asking for permission.
     */
    Context context;
    /**
     * Read once in onCreate, so a language change shows only after the activity is recreated.
     */
    String lang;
    Utils utils;
    /**
     * Stays 1 when the intent has no "companyId" extra.
     */
    private int companyId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif_ussd_xizmat);
        initActionBar();

        utils = new Utils(this);
        lang = utils.loadLanguage();
        repository = new UssdRepository(getApplication());
        context = this;

        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("companyId", 1);
        }
        // Ids 1 to 3 each have a title; every other id, including values above 4, gets the last
        // one.
        if (companyId == 1) {
            getSupportActionBar().setTitle(R.string.mobiuz_ussd);
        } else if (companyId == 2) {
            getSupportActionBar().setTitle(R.string.uzmobile_ussd);
        } else if (companyId == 3) {
            getSupportActionBar().setTitle(R.string.beeline_ussd);
        } else {
            getSupportActionBar().setTitle(R.string.ucell_ussd);
        }

        // The adapter and onItemClick share this list, so positions reported by the adapter index
        // into it.
        codeList = repository.codes(companyId);
        CodeAdapter adapter = new CodeAdapter(this, codeList, this);
        recyclerView = findViewById(R.id.recycler_tarif_sms_xizmat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(int position) {
        codeAlertDialog(codeList, position);

    }

    @SuppressLint("CutPasteId")

    public void codeAlertDialog(List<Code> codeList, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null, false);
        AlertDialog dialog = builder.create();
        // setView after create is accepted because it still comes before show.
        dialog.setView(view);
        TextView titleTv = view.findViewById(R.id._custom_alert_title);
        TextView descTv = view.findViewById(R.id._custom_alert_description);
        ImageView shareIv = view.findViewById(R.id._custom_alert_share);
        TextView activationTv = view.findViewById(R.id._custom_alert_activation_text);
        Button activationBt = view.findViewById(R.id._custom_alert_activation_button);
        Button detailsBt = view.findViewById(R.id._custom_alert_details_button);
        detailsBt.setVisibility(View.GONE);
        ImageView exitTv = view.findViewById(R.id._custom_alert_exit_tv);
        // A '#' is added for display only, e.g. a stored "*100*1" shows as "*100*1#".
        activationTv.setText(codeList.get(position).getCode() + "#");
        titleTv.setText(codeList.get(position).getCode() + "#");
        // Only the three known language values fill the description.
        if (lang.equals("uz")) {
            descTv.setText(codeList.get(position).getTitle_uz());
        } else if (lang.equals("krill")) {
            descTv.setText(codeList.get(position).getTitle_kr());
        } else if (lang.equals("ru")) {
            descTv.setText(codeList.get(position).getTitle_ru());
        }
        activationBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activationCode(codeList, position);
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCode(codeList, position);
            }
        });
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The window animation style has to be set before show for it to apply to the opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
        dialog.show();
    }


    /**
     * Dials the code at position with ACTION_CALL, building a tel: URI with every '#'
     * percent-encoded and one more appended.
     */
    private void activationCode(List<Code> codeList, int position) {
        Intent intent;
        Uri uri;
        String ussdCode;
        ussdCode = codeList.get(position).getCode();
        // '#' has to be encoded inside a tel: URI for the USSD code to be dialed
        if (ussdCode.contains("#")) {
            // e.g. "*111#2" becomes "tel:*111%232%23": the inner '#' turns into %23 and one extra
            // %23 closes the code.
            uri = Uri.parse("tel:" + ussdCode.replace("#", Uri.encode("#")) + Uri.encode("#"));
        } else {
            // e.g. "*100*1" becomes "tel:*100*1%23".
            uri = Uri.parse("tel:" + codeList.get(position).getCode() + Uri.encode("#"));
        }
        intent = new Intent(Intent.ACTION_CALL);
        intent.setData(uri);
        // ACTION_CALL needs CALL_PHONE, so without it the permission is requested with request
        // code 1 and this tap does not dial.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Shares the localized title, a newline and the code as plain text through a system chooser
     * titled with the ulashing string.
     */
    private void shareCode(List<Code> codeList, int position) {
        String code = codeList.get(position).getCode();
        String text = null;
        if (lang.equals("uz")) {
            text = codeList.get(position).getTitle_uz();
        } else if (lang.equals("krill")) {
            text = codeList.get(position).getTitle_kr();
        } else if (lang.equals("ru")) {
            text = codeList.get(position).getTitle_ru();
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + code);
        context.startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));
    }


}
