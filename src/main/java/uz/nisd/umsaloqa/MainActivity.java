/*
 * Main screen of a mobile-operator USSD helper: at startup it decides whether to refresh a local
 * Room-backed store from a Retrofit API, then lets the user pick one of four operators and opens
 * the code, tariff, internet, minutes, SMS, service and bonus screens for that choice. Control
 * runs from onCreate into checkInternetAndDownloadData, which calls getDatabaseVersion. That
 * method compares the remote and local dealer version and, when they differ or the local company
 * or dealer table is empty, runs LoadAllDataTask to wipe every table and queue one download per
 * table. The selected operator lives in iconId (1 to 4), which all click handlers share: they
 * pass it to child screens and use it, minus one, as an index into repository.companies(). One
 * CustomProgressDialog is shared by the version check and all download callbacks, and onCreate
 * must set navHeader, repository and the views before the listeners and the animation are
 * attached.
 */
package uz.nisd.umsaloqa;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.nisd.umsaloqa.companies.CodeActivity;
import uz.nisd.umsaloqa.companies.InternetActivity;
import uz.nisd.umsaloqa.companies.MinutesActivity;
import uz.nisd.umsaloqa.companies.ServiceActivity;
import uz.nisd.umsaloqa.companies.SmsActivity;
import uz.nisd.umsaloqa.companies.TarifActivity;
import uz.nisd.umsaloqa.dialog.CustomProgressDialog;
import uz.nisd.umsaloqa.model.Banner;
import uz.nisd.umsaloqa.model.Bonus;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.model.Code;
import uz.nisd.umsaloqa.model.Company;
import uz.nisd.umsaloqa.model.Dealer;
import uz.nisd.umsaloqa.model.Internet;
import uz.nisd.umsaloqa.model.Minute;
import uz.nisd.umsaloqa.model.Service;
import uz.nisd.umsaloqa.model.Sms;
import uz.nisd.umsaloqa.model.Tarif;
import uz.nisd.umsaloqa.network.ApiClient;
import uz.nisd.umsaloqa.room.UssdRepository;

/**
 * Also serves as the navigation drawer's item listener, so drawer taps arrive in
 * onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Local store that the click handlers read (companies, dealer) and the download callbacks
     * write into; it is created in onCreate before checkInternetAndDownloadData reads it.
     */
    UssdRepository repository;
    /**
     * Shared blocking indicator. getDatabaseVersion shows it, and whichever path ends the refresh
     * dismisses it: no update needed, any failed request, or the delayed step after
     * LoadAllDataTask.
     */
    CustomProgressDialog progressDialog;
    ProgressDialog dialog;
    /**
     * Always this activity; it is held so that anonymous listeners and callbacks can start
     * activities and show toasts.
     */
    Context context;

    Toolbar toolbar;

    ImageView btnBeeline;
    ImageView btnUcell;
    ImageView btnMobiuz;
    ImageView btnUzmobile;
    ImageView headerImage;
    TextView headerTV;
    ImageView btnBalance;
    ImageView btnOperator;
    CardView cardUssd;
    CardView cardTarif;
    CardView cardInternet;
    CardView cardDaqiqa;
    CardView cardSms;
    CardView cardXizmat;

    ImageView btnPayment;
    ImageView btnShare;
    ImageView btnTelegram;
    ImageView btnBonus;

    View viewMain;
    View viewMainDark;

    /**
     * Selected operator number, 1 to 4, as stored by Theme.setTheme and read back through
     * utils.loadTheme. Handlers map it to companies() index iconId − 1 and to the companyId extra;
     * any other value makes the call and balance buttons do nothing.
     */
    int iconId;

    /**
     * Header view of the navigation drawer. initComponents looks up the header image and text
     * inside it, so it must be assigned first.
     */
    View navHeader;
    private AppBarConfiguration mAppBarConfiguration;

    /**
     * Helper for the stored theme and language choice; it is created before loadTheme and
     * deleteLanguage are used.
     */
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        utils = new Utils(context);
        // Applies the saved operator theme right after the layout is inflated.
        Theme.changeToTheme(this);

        toolbar = findViewById(R.id.main_toolbar);
        // The toolbar must be the action bar so that onCreateOptionsMenu inflates its menu into
        // it.
        setSupportActionBar(toolbar);

        // Created before the startup check, which reads dealer() when offline and companies()
        // after the version response.
        repository = new UssdRepository(getApplication());
        progressDialog = new CustomProgressDialog(this);
        dialog = new ProgressDialog(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first drawer header; it is kept in a field because initComponents
        // resolves the header views through it.
        navHeader = navigationView.getHeaderView(0);

        // Checking if need to update Database
        checkInternetAndDownloadData();
        subscribeTopic();

        // The click handlers read iconId only when tapped, so they also see later changes made by
        // the logo buttons.
        iconId = utils.loadTheme();
        //        Init components
        initComponents();
        //  Button Click
        buttonClick();
        //  Btn Bonus animation
        btnBonusAnimation();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The method returns true below for every id, so each drawer tap counts as handled even
        // when no branch matches.
        int id = item.getItemId();

        // Language change opens the chooser and finishes this screen so Back does not return to
        // it, then clears the saved language through utils.
        if (id == R.id.nav_change_language) {
            Intent intent = new Intent(this, LanguageChooser.class);
            startActivity(intent);
            finish();
            utils.deleteLanguage();
        } else if (id == R.id.nav_diller) {
            // Dealer contact dialog built from a custom layout. Its texts are fixed strings set
            // here, not values from the dealer table, and tapping the first phone number places a
            // call through callOperator.
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            View alertDialog = getLayoutInflater().inflate(R.layout.diller_alert_dialog, null);
            AlertDialog dialog = b.create();
            dialog.setView(alertDialog);
            ImageView btnClose = alertDialog.findViewById(R.id.diller_close_btn);
            TextView tvPhone1 = alertDialog.findViewById(R.id.diller_phone_1);
            TextView tvPhone2 = alertDialog.findViewById(R.id.diller_phone_2);
            TextView tvCompanyName = alertDialog.findViewById(R.id.diller_company_name);
            TextView tvDillerName = alertDialog.findViewById(R.id.diller_name);

            tvCompanyName.setText("Sample Dealer X/k");
            tvDillerName.setText("Sample Person");
            tvPhone1.setText("+99890 000 00 00");

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvPhone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callOperator("+99890 000 00 00", "call");
                }
            });
            // The window attributes are changed before show so the custom enter/exit animation
            // style takes effect.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
            dialog.show();
        } else if (id == R.id.nav_about_us) {
            // The remaining items open web pages through networkLink, which hands the address to
            // whichever app handles ACTION_VIEW.
            networkLink("https://company.example/");
        } else if (id == R.id.nav_rate) {
            networkLink("https://play.google.com/store/apps/details?id=uz.nisd.umsaloqa");
        } else if (id == R.id.nav_privacy_policy) {
            networkLink("https://company.mobi.uz/ru/lawinfo/");
        } else if (id == R.id.nav_humans) {
            networkLink("https://humans.uz/");
        }
        return true;
    }

    /**
     * Decides how startup proceeds. When online, it always goes to the version check. When offline
     * with an empty dealer table, it shows a dialog that Back or an outside tap cannot dismiss.
     * When offline with stored data, it does nothing and the screen works from the local store.
     */
    private void checkInternetAndDownloadData() {
        if (hasInternetConnection()) {
            getDatabaseVersion();
        } else if (!hasInternetConnection() && repository.dealer().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.internetga_boglanish);
            builder.setMessage(R.string.bir_martalik_malumot);
            builder.setNegativeButton(R.string.qayta_urinish, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // recreate reruns onCreate, which repeats the connectivity check, so this
                    // button is the only way past the dialog without a connection.
                    recreate();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Pulses the bonus icon: it scales both axes from 1.0 to 1.2 over 500 ms, then REVERSE plays
     * the animation back. One full pulse therefore takes 1000 ms, and INFINITE repeats it for the
     * life of the view. btnBonus must already be set by initComponents.
     */
    private void btnBonusAnimation() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(btnBonus, pvhX, pvhY);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * Looks up every view the listeners use. The header views come from navHeader rather than the
     * activity layout because they live in the drawer header.
     */
    private void initComponents() {
        btnBalance = findViewById(R.id.main_image_balance);
        btnOperator = findViewById(R.id.main_operator);
        btnBeeline = findViewById(R.id.main_image_beeline);
        btnUcell = findViewById(R.id.main_image_ucell);
        btnMobiuz = findViewById(R.id.main_image_mobiuz);
        btnUzmobile = findViewById(R.id.main_image_uzmobile);
        headerImage = navHeader.findViewById(R.id.nav_header_image);
        headerTV = navHeader.findViewById(R.id.nav_header_text);
        cardUssd = findViewById(R.id.main_ussd);
        cardTarif = findViewById(R.id.main_tarif);
        cardInternet = findViewById(R.id.main_internet);
        cardDaqiqa = findViewById(R.id.main_daqiqalar);
        cardSms = findViewById(R.id.main_sms);
        cardXizmat = findViewById(R.id.main_xizmat);

        btnPayment = findViewById(R.id.action_payment);
        btnShare = findViewById(R.id.action_share);
        btnTelegram = findViewById(R.id.action_telegram);
        btnBonus = findViewById(R.id.action_bonus);

        // Two stacked background arcs that animation() recolors and slides in whenever the
        // operator changes.
        viewMain = findViewById(R.id.arcView1);
        viewMainDark = findViewById(R.id.arcView2);
    }

    /**
     * Attaches all click listeners. Each handler reads iconId when tapped, not when attached, so
     * switching operator affects later taps without reattaching anything.
     */
    private void buttonClick() {
//     Call color button
        btnOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps operator n to companies() index n − 1; for example, iconId 3 dials the
                // call-center number of the third company row. The row order of companies() must
                // therefore match theme numbers 1 to 4.
                if (iconId == 1) {
                    callOperator(repository.companies().get(0).getCallcenter(), "call");
                } else if (iconId == 2) {
                    callOperator(repository.companies().get(1).getCallcenter(), "call");
                } else if (iconId == 3) {
                    callOperator(repository.companies().get(2).getCallcenter(), "call");
                } else if (iconId == 4) {
                    callOperator(repository.companies().get(3).getCallcenter(), "call");
                }
            }
        });
        //    Balans color button
        btnBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iconId == 1) {
                    // The stored balance code has every '#' removed because callOperator's "ussd"
                    // mode appends an encoded '#'. For example, "*100#" becomes "*100" and is
                    // dialed as tel:*100%23.
                    callOperator(repository.companies().get(0).getU_balans().replace("#", ""), "ussd");
                } else if (iconId == 2) {
                    callOperator(repository.companies().get(1).getU_balans().replace("#", ""), "ussd");
                } else if (iconId == 3) {
                    callOperator(repository.companies().get(2).getU_balans().replace("#", ""), "ussd");
                } else if (iconId == 4) {
                    callOperator(repository.companies().get(3).getU_balans().replace("#", ""), "ussd");
                }
            }
        });
//        Buttons Image Click
        btnUcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button stores theme number 4; the other three store 3, 1 and 2. Those
                // numbers, not the button order, decide which company row and companyId follow.
                // iconId is reloaded from the stored value before the color slide plays.
                Theme.setTheme(MainActivity.this, 4);
                iconId = utils.loadTheme();
                animation(R.color.ucell, R.color.ucellDark);
            }
        });
        btnBeeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.setTheme(MainActivity.this, 3);
                iconId = utils.loadTheme();
                animation(R.color.beeline, R.color.beelineDark);
            }
        });
        btnMobiuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.setTheme(MainActivity.this, 1);
                iconId = utils.loadTheme();
                animation(R.color.mobiuz, R.color.mobiuzDark);
            }
        });
        btnUzmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.setTheme(MainActivity.this, 2);
                iconId = utils.loadTheme();
                animation(R.color.uzmobile, R.color.uzmobileDark);
            }
        });
//        Card Click
        cardUssd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The theme is reapplied before each child screen opens. companyId equals iconId
                // for values 1 to 4; for any other value the extra is left out.
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, CodeActivity.class);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, InternetActivity.class);
                // Internet packages pass typeId 1; the minutes and tariff cards below pass 2.
                intent.putExtra("typeId", 1);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardDaqiqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, MinutesActivity.class);
                intent.putExtra("typeId", 2);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardTarif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, TarifActivity.class);
                intent.putExtra("typeId", 2);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, SmsActivity.class);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardXizmat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, ServiceActivity.class);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        //        Button Click
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment choice dialog. Each option hands a package name and an index to
                // payment(), which uses the index to pick the fallback web page.
                AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
                View alertDialog = getLayoutInflater().inflate(R.layout.payment_alert_dialog, null);
                AlertDialog dialog = b.create();
                dialog.setView(alertDialog);

                RelativeLayout payme = alertDialog.findViewById(R.id.payment_payme_btn);
                RelativeLayout click = alertDialog.findViewById(R.id.payment_click_btn);
                ImageView btnClose = alertDialog.findViewById(R.id.payment_close_btn);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                payme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payment("uz.dida.payme", 0);
                    }
                });
                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payment("air.com.ssdsoftwaresolutions.clickuz", 1);
                    }
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
                dialog.show();
            }
        });
        btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link stored on the first dealer row, so the dealer table must already
                // hold data.
                networkLink(repository.dealer().get(0).getUser_telegram());
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the app's store page address as plain text.
                share("https://play.google.com/store/apps/details?id=uz.nisd.umsaloqa");
            }
        });
        btnBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(MainActivity.this, BonusActivity.class);
                // Unlike the cards, this passes iconId unchanged, and it sets "method" to "inner"
                // for the bonus screen.
                intent.putExtra("companyId", iconId);
                intent.putExtra("method", "inner");
                startActivity(intent);
            }
        });
    }

    /**
     * Slide-in recolor: both arcs jump 500 px down, take their new color, and glide back to 0. The
     * dark arc runs for 350 ms against 300 ms for the main one, so it settles 50 ms later and
     * visibly trails.
     */
    private void animation(int mainColor, int mainDarkColor) {
        viewMain.setTranslationY(500);
        viewMain.setBackgroundResource(mainColor);
        viewMain.animate().translationY(0).setDuration(300).setInterpolator(new LinearOutSlowInInterpolator()).start();

        viewMainDark.setTranslationY(500);
        viewMainDark.setBackgroundResource(mainDarkColor);
        viewMainDark.animate().translationY(0).setDuration(350).setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    /**
     * Opens an installed payment app when the package manager finds a launch intent for its
     * package; otherwise it opens the matching web page. i == 0 selects the first page and any
     * other value selects the second.
     */
    private void payment(String packageName, int i) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String link;
        if (i == 0) {
            link = "https://payme.uz/";
        } else {
            link = "https://click.uz/";
        }
        if (intent != null) {
            // NEW_TASK is added because the start goes through context, which here is the activity
            // itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        }
    }

    private void networkLink(String link) {
        // Hands any link to the system, which picks the app that handles ACTION_VIEW for its
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(link));
        context.startActivity(intent);
    }


    private void share(String link) {
        // Wrapping the intent in createChooser makes the system show its share sheet every time,
        // titled from the ulashing string.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));
    }

    /**
     * Builds a tel: URI and starts ACTION_CALL, which dials without a dialer confirmation step.
     * "call" uses the number as given. "ussd" appends '#' through Uri.encode, producing %23,
     * because a raw '#' in a URI starts the fragment and would be cut off. Any other method leaves
     * uri null.
     */
    private void callOperator(String operatorPhone, String method) {
        Intent intent;
        Uri uri = null;
        if (method.equals("call")) {
            uri = Uri.parse("tel:" + operatorPhone);
        } else if (method.equals("ussd")) {
            uri = Uri.parse("tel:" + operatorPhone + Uri.encode("#"));
        }
        intent = new Intent(Intent.ACTION_CALL);
        intent.setData(uri);
        // Without CALL_PHONE granted, the call is not started in this branch; only the permission
        // request with code 1 is shown, so the user must tap again after granting.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            startActivity(intent);
        }
    }

    //     ---- Select data and do insert data
    private void getBannerFromNetwork() {
        // Fetches banners and stores them on success; a failure only shows the error message.
        ApiClient.getApiInterface().getBanner().enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertBanner(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every table download below follows the same pattern. enqueue runs the request off the main
     * thread and delivers the callback on it. A successful non-null body is inserted into its
     * table, while an error status or a network failure dismisses the shared progress dialog and
     * shows a toast. Each request succeeds or fails independently of the others.
     */
    private void getBonusFromNetwork() {
        ApiClient.getApiInterface().getBonus().enqueue(new Callback<List<Bonus>>() {
            @Override
            public void onResponse(Call<List<Bonus>> call, Response<List<Bonus>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertBonus(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Bonus>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Bonus " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCategoryFromNetwork() {
        ApiClient.getApiInterface().getCategory().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertCategory(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Category " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCodeFromNetwork() {
        ApiClient.getApiInterface().getCode().enqueue(new Callback<List<Code>>() {
            @Override
            public void onResponse(Call<List<Code>> call, Response<List<Code>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertCode(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Code>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Code " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCompanyFromNetwork() {
        ApiClient.getApiInterface().getCompany().enqueue(new Callback<List<Company>>() {
            @Override
            public void onResponse(Call<List<Company>> call, Response<List<Company>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertCompany(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Company>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Company " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDealerFromNetwork() {
        ApiClient.getApiInterface().getDealer().enqueue(new Callback<List<Dealer>>() {
            @Override
            public void onResponse(Call<List<Dealer>> call, Response<List<Dealer>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertDealer(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Dealer>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("TAG", "onFailure: Dealer " + t.getMessage());
            }
        });
    }

    private void getInternetFromNetwork() {
        ApiClient.getApiInterface().getInternet().enqueue(new Callback<List<Internet>>() {
            @Override
            public void onResponse(Call<List<Internet>> call, Response<List<Internet>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertInternet(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Internet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Internet " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMinuteFromNetwork() {
        ApiClient.getApiInterface().getMinute().enqueue(new Callback<List<Minute>>() {
            @Override
            public void onResponse(Call<List<Minute>> call, Response<List<Minute>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertMinute(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Minute>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Minute " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getServiceFromNetwork() {
        ApiClient.getApiInterface().getService().enqueue(new Callback<List<Service>>() {
            @Override
            public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertService(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Service>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Service " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getSmsFromNetwork() {
        ApiClient.getApiInterface().getSms().enqueue(new Callback<List<Sms>>() {
            @Override
            public void onResponse(Call<List<Sms>> call, Response<List<Sms>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertSms(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Sms>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Sms " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTarifFromNetwork() {
        ApiClient.getApiInterface().getTarif().enqueue(new Callback<List<Tarif>>() {
            @Override
            public void onResponse(Call<List<Tarif>> call, Response<List<Tarif>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    repository.insertTarif(response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Yuklashda xatolik!", Toast.LENGTH_SHORT).show();
                }
                // Logs the raw response for every tariff reply, whether it succeeded or not.
                Log.d("TAG", "onFailure: Tarif " + response.toString());
            }

            @Override
            public void onFailure(Call<List<Tarif>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("TAG", "onFailure: Tarif " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes all rows of the named table with a raw SQL statement. The name goes straight into
     * the SQL text, so callers pass only the fixed table names listed in LoadAllDataTask.
     */
    private void deleteTableByName(String tableName) {
        String query = "delete from " + tableName;
        repository.deleteTable(new SimpleSQLiteQuery(query));
    }

    /**
     * Full refresh: clears every table, then requests fresh copies from the API.
     */
    private class LoadAllDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // All tables are cleared before any download is queued, so incoming rows land in empty
            // tables rather than beside old ones.
            deleteTableByName("banner");
            deleteTableByName("bonus");
            deleteTableByName("category");
            deleteTableByName("code");
            deleteTableByName("company");
            deleteTableByName("dealer");
            deleteTableByName("internet");
            deleteTableByName("minute");
            deleteTableByName("service");
            deleteTableByName("sms");
            deleteTableByName("tarif");

            getBannerFromNetwork();
            getBonusFromNetwork();
            getCategoryFromNetwork();
            getCodeFromNetwork();
            getCompanyFromNetwork();
            getDealerFromNetwork();
            getInternetFromNetwork();
            getMinuteFromNetwork();
            getServiceFromNetwork();
            getSmsFromNetwork();
            getTarifFromNetwork();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Toast.makeText(context, getString(R.string.malumotlar_yangilandi), Toast.LENGTH_SHORT).show();
                }
            },2000);
        }
    }

    /**
     * Version check. It shows the progress dialog and fetches the dealer list. If the local
     * company table is empty, or a remote dealer is served and the local dealer table is empty or
     * the first remote dealer's version differs from the first local one's, LoadAllDataTask runs a
     * full refresh; otherwise the dialog is dismissed and the stored data stays in use. An error
     * status or network failure dismisses the dialog and shows a toast, leaving the stored data
     * untouched.
     */
    private void getDatabaseVersion() {
        progressDialog.show();
        ApiClient.getApiInterface().getDealer().enqueue(new Callback<List<Dealer>>() {
            @Override
            public void onResponse(Call<List<Dealer>> call, Response<List<Dealer>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Dealer> storedDealers = repository.dealer();
                    // The empty-company test comes first, so the version comparison runs only once
                    // company data has been stored before.
                    if (repository.companies().isEmpty()) {
                        new LoadAllDataTask().execute();
                    } else if (!response.body().isEmpty() && (storedDealers.isEmpty()
                            || response.body().get(0).getVersion() != storedDealers.get(0).getVersion())) {
                        new LoadAllDataTask().execute();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, "fdfds " + response.toString(), Toast.LENGTH_SHORT).show();
                }
                // Logs every version response, successful or not.
                Log.d("Errorr Dealer: ", response.toString());
            }

            @Override
            public void onFailure(Call<List<Dealer>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("Errorr Dealer: ", String.valueOf(t.getMessage()));
            }
        });
    }

    private void subscribeTopic(){
        FirebaseMessaging.getInstance().subscribeToTopic("USSD");
    }

    @Override
    public void onBackPressed() {
        // Back runs the default handling and then finishes this screen.
        super.onBackPressed();
        finish();
    }
}
