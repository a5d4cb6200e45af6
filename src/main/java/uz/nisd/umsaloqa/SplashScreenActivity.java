package uz.nisd.umsaloqa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ImageView imageView = findViewById(R.id.splash_image);

        // Starts at half size and grows to full size over the same 3000 ms as the delay below, so
        // the switch comes when the animation ends.
        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        imageView.animate()
                .scaleX(1f).scaleY(1f)
                .setDuration(3000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        // A Handler made this way is bound to the main looper, so the navigation runs on the UI
        // thread. onDestroy removes it, so it does not fire once the user has left the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, LanguageChooser.class));
                finish();
            }
        }, 3000);


    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
