/*
 * Shared base for the app's screens: onCreate loads the saved language and theme through Utils and
 * colors the status bar, and subclasses call initActionBar after setContentView to get a toolbar
 * with an up arrow. It also gives subclasses helpers for dialing a USSD code from a button once
 * CALL_PHONE is granted, and for checking for an active network. The activity and context fields
 * both point at this instance and are set in onCreate, so they are null before super.onCreate
 * runs.
 */
package uz.nisd.umsaloqa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseActivity extends AppCompatActivity {

    Activity activity;
    Context context;
    Toolbar toolbar;
    Button btnCheckPackage;
    /**
     * Language code read from Utils in onCreate; LanguageChooser stores "uz", "krill" or "ru",
     * which match the constants below.
     */
    String lang;
    Utils utils;

    public static final String BASE_URL = "https://app.example/";
    public final String APP_URL = "https://play.google.com/store/apps/details?id=uz.nisd.umsaloqa";
    /**
     * These values match the strings LanguageChooser passes to Utils.setLanguage.
     */
    public static final String UZ = "uz";
    public static final String KRILL = "krill";
    public static final String RU = "ru";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context must be set before setStatusbarColor, which builds its own Utils from it.
        context = this;
        utils = new Utils(context);
        lang = utils.loadLanguage();

        setStatusbarColor();

        activity = this;
    }

    /**
     * Call only after setContentView; a layout without a toolbar view is left unchanged.
     */
    protected void initActionBar() {

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_view));
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initActionBar acts like Back, and the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the check button in the current layout to dial the code followed by an encoded #, for
     * example code "*100" gives "tel:*100%23". Code "0" hides the button. Without CALL_PHONE the
     * first tap only asks for it, with request code 1, and a later tap places the call.
     */
    public void ussdCheckLimits(final String code) {
        btnCheckPackage = findViewById(R.id.internet_check_activity_button);

        if (code.equals("0")) {
            btnCheckPackage.setVisibility(View.GONE);
        }
        btnCheckPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The # must be percent-encoded, or Uri.parse would treat it as the start of a
                // fragment and drop it from the number.
                Uri uri = Uri.parse("tel:" + code + Uri.encode("#"));
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(uri);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    private void setStatusbarColor() {
        Utils utils = new Utils(context);
        // Theme values 1 to 4 each pick a dark status bar color; any other value keeps the
        // window's default color. Window.setStatusBarColor needs API 21, hence the version check.
        int theme = utils.loadTheme();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (theme == 1) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.mobiuzDark));
            } else if (theme == 2) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.uzmobileDark));
            } else if (theme == 3) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.beelineDark));
            } else if (theme == 4) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.ucellDark));
            }

        }
    }

    /**
     * Returns true only when an active network is reported connected; a missing service, no active
     * network or a NullPointerException all give false.
     */
    public boolean hasInternetConnection() {
        boolean hasConnected = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    hasConnected = true;
                }
            }

        } catch (NullPointerException e) {
            return hasConnected;
        }
        return hasConnected;
    }

    /**
     * Requires the RecyclerView to already have an adapter. notifyDataSetChanged forces a fresh
     * layout pass so that scheduleLayoutAnimation replays the animation on the items.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recycler_layout_animation);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
