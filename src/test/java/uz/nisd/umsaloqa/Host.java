package uz.nisd.umsaloqa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.CatalogueServer;
import uz.nisd.umsaloqa.adapter.ViewPagerAdapter;
import uz.nisd.umsaloqa.room.UssdDatabase;
import uz.nisd.umsaloqa.room.UssdRepository;

/**
 * The part of a device that Robolectric leaves out, for the start command and the tests: the
 * manifest's providers, a clock that runs while the background threads work, and the start of
 * each activity that the app starts.
 */
public class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Creates the providers that a device creates when the app starts. One sandbox serves many
     * tests, so Firebase's app, which would outlive the test's application, is made anew.
     */
    public static void startProviders() {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(PicassoProvider.class, "uz.nisd.umsaloqa.com.squareup.picasso");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "uz.nisd.umsaloqa.firebaseinitprovider");
    }

    /** Lets the main looper's clock run for millis, giving the background threads real time too. */
    public static void run(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the clock until done holds, for at most 50 s. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            run(50);
        }
    }

    /**
     * A test's start: the providers, the stand-in over a copy of stubs/data in data, an empty
     * catalogue (the database outlives a test) and the saved language.
     */
    public static CatalogueServer setUp(Path data, String language) throws IOException {
        startProviders();
        UssdDatabase.getInstance(app()).clearAllTables();
        new Utils(app()).setLanguage(language);
        return startServer(data);
    }

    /** Whether each of the eleven downloaded tables holds its rows, up to the last company's. */
    public static boolean catalogueStored(UssdRepository repository) {
        return banners() == 4 && repository.dealer().size() == 1 && repository.companies().size() == 4 && repository.codes(4).size() == 3
                && repository.tarifs(4).size() == 3 && repository.categories(4, 4).size() == 2
                && repository.internet(412, 4).size() == 2 && repository.minutes(422, 4).size() == 2
                && repository.sms(432, 4).size() == 2 && repository.services(442, 4).size() == 2
                && repository.bonuses(4).size() == 2;
    }

    /** The stored banners, which no screen reads. */
    public static int banners() {
        try (Cursor cursor = UssdDatabase.getInstance(app()).query("select * from banner", null)) {
            return cursor.getCount();
        }
    }

    /** Starts the main screen, as the chooser does, and lets the startup sync run to its end. */
    public static ActivityController<MainActivity> startMain() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        UssdRepository repository = new UssdRepository(app());
        runUntil(() -> catalogueStored(repository) && !main.get().progressDialog.isShowing());
        return main;
    }

    /** The next intent that started an activity of this app, or null; others are passed over. */
    public static Intent nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app().getPackageName()))) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        return intent;
    }

    /** The next activity of this app that was started, created and shown as the system would, or null. */
    public static <T extends Activity> ActivityController<T> startNext() throws ClassNotFoundException {
        Intent intent = nextStarted();
        if (intent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the activity that the package manager picks for an implicit intent, as the system would. */
    public static ActivityController<? extends Activity> startResolved(Intent intent) throws ClassNotFoundException {
        ActivityInfo target = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        intent.setClassName(target.packageName, target.name);
        return Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), intent).setup();
    }

    /** The intent of a tap on a push notification whose click_action opens the bonuses of company. */
    public static Intent bonusNotification(String company) {
        return new Intent("uz.nisd.umsaloqa.BONUS").setPackage(app().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("method", "notification").putExtra("companyId", company);
    }

    /** The texts that a view shows on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Starts the catalogue stand-in on a free port over a copy of stubs/data and points api.url at it. */
    public static CatalogueServer startServer(Path data) throws IOException {
        try (Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        CatalogueServer server = new CatalogueServer(0, data);
        System.setProperty("api.url", "http://127.0.0.1:" + server.start() + "/");
        return server;
    }

    /** The next started intent with this action, or null; others are passed over. */
    public static Intent started(String action) {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    public static int colour(int id) {
        return app().getColor(id);
    }

    /** The colour of a plain or a shape background. */
    public static int background(View view) {
        if (view.getBackground() instanceof GradientDrawable) {
            return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    public static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    public static RecyclerView page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager_beeline_internet);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_beeline_internet);
    }

    public static List<String> row(RecyclerView list, int position) {
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    public static void tap(RecyclerView list, int position) throws InterruptedException {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(100);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    /** The text of the next share sheet started. */
    public static String shared() {
        Intent chooser = started(Intent.ACTION_CHOOSER);
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
