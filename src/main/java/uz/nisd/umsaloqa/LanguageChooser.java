/*
 * First language screen: each button stores a language through Utils, switches the locale and
 * moves on to MainActivity. When a language is already stored, onStart applies its locale and
 * forwards to MainActivity at once, so the buttons are seen only until a choice has been saved. It
 * also asks for CALL_PHONE up front and animates two wave views.
 */
package uz.nisd.umsaloqa;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.scwang.wave.MultiWaveHeader;

import java.util.Locale;

public class LanguageChooser extends BaseActivity {

    Button btnUzb, btnKrill, btnRus;
    RelativeLayout layout;
    AnimationDrawable animationDrawable;
    /**
     * A separate Utils from BaseActivity's field of the same name, which this one hides; both are
     * built on this activity.
     */
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_chooser);
        btnUzb = findViewById(R.id.lang_btn_uz);
        btnKrill = findViewById(R.id.lang_btn_krill);
        btnRus = findViewById(R.id.lang_btn_rus);


        utils = new Utils(this);
        clickButtons();
        setWaveAnimation();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }

    }

    private void clickButtons() {

        // One animation instance is shared by all three buttons.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation);
        btnUzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored code "uz" maps to an empty locale language, so default resources are
                // used; "krill" maps to locale "uz" and "ru" to "ru". onStart repeats this
                // mapping, and the two must stay in step.
                utils.setLanguage("uz");
                setLocale("");

                btnUzb.startAnimation(animation);
               Intent intent = new Intent(LanguageChooser.this, MainActivity.class);
               startActivity(intent);
                // finish removes the chooser, so Back from MainActivity does not return here.
                finish();
            }
        });

        btnKrill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.setLanguage("krill");
                setLocale("uz");
                btnKrill.startAnimation(animation);

                Intent intent = new Intent(LanguageChooser.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btnRus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnRus.startAnimation(animation);

                utils.setLanguage("ru");
                setLocale("ru");
                Intent intent = new Intent(LanguageChooser.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Runs after onCreate each time the screen starts. Any stored value other than the three codes
     * leaves the chooser visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String lang = utils.loadLanguage();
        if (lang.equals("uz") || lang.equals("krill") || lang.equals("ru")) {
            if (lang.equals("uz")) {
                setLocale("");
            } else if (lang.equals("krill")){
                setLocale("uz");
            } else if (lang.equals("ru")){
                setLocale("ru");
            }

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Sets the process-wide default Locale and updates this activity's resources with a fresh
     * Configuration that carries only the locale, so strings loaded afterwards use it.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void setWaveAnimation() {
        MultiWaveHeader header = findViewById(R.id.wave_header);
        MultiWaveHeader bottom  = findViewById(R.id.wave_footer);

        // Header and footer use the same speed, progress, angle and wave height and differ only in
        // their gradient colors.
        header.setVelocity(1);
        header.setProgress(1);
        header.isRunning();
        header.setGradientAngle(45);
        header.setWaveHeight(40);
        header.setStartColor(Color.parseColor("#36d1dc"));
        header.setCloseColor(Color.parseColor("#5b86e5"));

        bottom.setVelocity(1);
        bottom.setProgress(1);
        bottom.isRunning();
        bottom.setGradientAngle(45);
        bottom.setWaveHeight(40);
        bottom.setStartColor(Color.parseColor("#F6EA41"));
        bottom.setCloseColor(Color.parseColor("#F048C6"));


    }
}
