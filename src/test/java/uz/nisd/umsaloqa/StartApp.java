package uz.nisd.umsaloqa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (bin/start.sh): runs the app from its launcher activity with Robolectric as
 * the host, taps the views that start.taps names (view ids, "id#N" for row or page N, drawer menu
 * ids; "allow" answers the call permission's request; "restart" leaves the app and starts it
 * again, its data kept; "notification:N" leaves it and taps a push notification that opens
 * company N's bonuses; as the first word, the app's first start in Uzbek comes before it),
 * prints each screen, dialog, toast and outside intent, and saves the last screen as
 * target/start-screen.png, on a common phone's screen. Not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    private ActivityController<? extends Activity> current;
    private Dialog shownDialog;
    private int toasts;

    @Test
    public void start() throws Exception {
        Host.startProviders();
        launch();
        settle();
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.taps", "").trim().split("[\\s,]+")));
        if (taps.get(0).startsWith("notification:")) {
            // A push reaches only an app that has been set up and has subscribed to the topic.
            taps.add(0, "lang_btn_uz");
        }
        for (String tap : taps) {
            if (!tap.isEmpty()) {
                System.out.println("-- tap " + tap);
                tap(tap);
                settle();
            }
        }
        View screen = dialog() != null ? dialog().getWindow().getDecorView() : current.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The first draw starts the layout animations, which the clock then runs to their end.
        draw(screen, bitmap);
        Host.run(1000);
        draw(screen, bitmap);
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- last screen saved as target/start-screen.png");
    }

    /**
     * Draws as the view root does, with the clock's time as the drawing time, which the
     * animations take their time from.
     */
    private static void draw(View screen, Bitmap bitmap) {
        Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        screen.draw(new Canvas(bitmap));
    }

    /** Starts the activity that the manifest marks as the launcher's, as a tap on the app's icon. */
    private void launch() throws ClassNotFoundException {
        launch(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
    }

    /** Starts the activity that the package manager picks for intent, as the system would. */
    private void launch(Intent intent) throws ClassNotFoundException {
        current = Host.startResolved(intent);
        print("screen " + current.get().getLocalClassName(), current.get().getWindow().getDecorView());
    }

    /** Lets the clock run for up to 10 s, until nothing new has happened for 3 s. */
    private void settle() throws Exception {
        long quiet = 0;
        for (long passed = 0; passed < 10000 && quiet < 3000; passed += 100, quiet += 100) {
            Host.run(100);
            if (report()) {
                quiet = 0;
            }
        }
    }

    private boolean report() throws Exception {
        boolean news = false;
        for (Intent intent; (intent = shadowOf(Host.app()).peekNextStartedActivity()) != null; news = true) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(Host.app().getPackageName())) {
                ActivityController<? extends Activity> previous = current;
                current = Host.startNext();
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
                print("screen " + current.get().getLocalClassName(), current.get().getWindow().getDecorView());
            } else {
                shadowOf(Host.app()).getNextStartedActivity();
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent shown = inner != null ? inner : intent;
                System.out.println("-- outside the app: " + shown.getAction() + " " + shown.getDataString()
                        + (shown.getExtras() != null ? " " + shown.getExtras() : ""));
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            news = true;
        }
        if (dialog() != null && dialog() != shownDialog) {
            shownDialog = dialog();
            print("dialog", shownDialog.getWindow().getDecorView());
            news = true;
        }
        return news;
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void tap(String tap) throws ClassNotFoundException {
        if (tap.equals("allow")) {
            shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
            return;
        }
        if (tap.equals("restart")) {
            current.pause().stop().destroy();
            launch();
            return;
        }
        if (tap.startsWith("notification:")) {
            current.pause().stop().destroy();
            launch(Host.bonusNotification(tap.substring("notification:".length())));
            return;
        }
        String[] parts = tap.split("#");
        int id = Host.app().getResources().getIdentifier(parts[0], "id", Host.app().getPackageName());
        List<View> found = new ArrayList<>();
        if (dialog() != null) {
            find(dialog().getWindow().getDecorView(), id, found);
        }
        find(current.get().getWindow().getDecorView(), id, found);
        if (found.isEmpty()) {
            NavigationView navigation = current.get().findViewById(R.id.nav_view);
            if (navigation == null || !navigation.getMenu().performIdentifierAction(id, 0)) {
                System.out.println("-- nothing to tap: " + tap);
            }
            return;
        }
        View view = found.get(0);
        if (view instanceof RecyclerView) {
            RecyclerView.ViewHolder row = ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(parts[1]));
            row.itemView.performClick();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(Integer.parseInt(parts[1]), false);
        } else {
            view.performClick();
        }
    }

    /** Views with this id that are on screen. */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void print(String title, View view) {
        System.out.println("== " + title + ": " + String.join(" | ", Host.texts(view)));
    }
}
