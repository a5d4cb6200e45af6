/*
 * Robolectric tests of startup: the splash delay, the language chooser and its saved choice, the
 * catalogue sync into Room, error and offline handling, and the push topic subscription. Each test
 * gives Host.setUp a fresh temporary folder and gets back a CatalogueServer whose served JSON
 * files live in that folder. Tests edit or delete those files between starts to change what the
 * next start sees, then read the stored result back through a UssdRepository. tearDown stops the
 * server and resets the default locale to US, because the language tests change it for the whole
 * process.
 */
package uz.nisd.umsaloqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import stubserver.CatalogueServer;
import uz.nisd.umsaloqa.room.UssdDatabase;
import uz.nisd.umsaloqa.room.UssdRepository;

/** Splash, language chooser, startup sync, push subscription. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CatalogueServer server;
    private UssdRepository repository;

    @Before
    public void setUp() throws Exception {
        server = Host.setUp(folder.getRoot().toPath(), "uz");
        // Reads the same Room store that the app fills during a start, so assertions see what the
        // sync saved.
        repository = new UssdRepository(Host.app());
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(Locale.US);
    }

    @Test
    public void splashOpensTheLanguageChooserAfterThreeSeconds() {
        // With animations off, as in a device's test settings: the clock then runs only as told.
        ValueAnimator.setDurationScale(0);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // 2900 ms is just short of three seconds, so no activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // The duration scale is static and shared, so it is put back at once to keep other tests
        // unaffected.
        ValueAnimator.setDurationScale(1);
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());

        // These 100 ms bring the clock to exactly 3000 ms, when the chooser must open and the
        // splash must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LanguageChooser.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void eachLanguageButtonSavesItsLanguageSetsTheLocaleAndOpensTheMainScreen() {
        // Each row holds the value the button saves, the default locale language it must set, and
        // the translated share string that results. For example, the Krill button saves "krill",
        // sets the locale language to "uz" and yields Cyrillic text, while the "uz" button leaves
        // the locale language empty.
        String[][] choices = {{"uz", "", "Ulashing"}, {"krill", "uz", "Улашинг"}, {"ru", "ru", "Поделиться"}};
        int[] buttons = {R.id.lang_btn_uz, R.id.lang_btn_krill, R.id.lang_btn_rus};
        for (int i = 0; i < buttons.length; i++) {
            // Clears the language saved by the previous iteration; with a saved language the
            // chooser would forward straight away, as the next test shows.
            new Utils(Host.app()).deleteLanguage();
            LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();
            // Opening the chooser without a saved language must not start anything yet.
            assertNull(Host.nextStarted());

            chooser.findViewById(buttons[i]).performClick();

            assertEquals(choices[i][0], new Utils(Host.app()).loadLanguage());
            assertEquals(choices[i][1], Locale.getDefault().getLanguage());
            assertEquals(choices[i][2], chooser.getString(R.string.ulashing));
            assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
            assertTrue(chooser.isFinishing());
        }
    }

    @Test
    public void aSavedLanguageGoesStraightToTheMainScreen() {
        new Utils(Host.app()).setLanguage("ru");
        LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();

        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        assertEquals("ru", Locale.getDefault().getLanguage());
    }

    @Test
    public void aFirstStartDownloadsEveryTableIntoRoom() throws Exception {
        assertTrue(repository.companies().isEmpty());

        Host.startMain();

        assertTrue(Host.catalogueStored(repository));
        // These values must match the ones in the served data files, so changing those files
        // changes these assertions.
        assertEquals("0611", repository.companies().get(2).getCallcenter());
        assertEquals(3, repository.dealer().get(0).getVersion());
        assertEquals(Host.app().getString(R.string.malumotlar_yangilandi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDealerVersionDecidesWhetherAStartRefreshesTheData() throws Exception {
        Host.startMain();
        Path company = folder.getRoot().toPath().resolve("company.json");
        // Changes one company's call centre in the served data but leaves the dealer version at 3.
        replace(company, "\"0880\"", "\"0990\"");

        Host.startMain();
        // The dealer version is unchanged, so this start must keep the copy stored by the first
        // start.
        assertEquals("same version: the stored data stays", "0880", repository.companies().get(0).getCallcenter());

        // With the served dealer version raised to 4, the next start must download every table
        // again.
        replace(folder.getRoot().toPath().resolve("dealer.json"), "\"version\": 3", "\"version\": 4");
        Host.startMain();
        // Waits for the download to finish, since the refresh may complete after startMain
        // returns.
        Host.runUntil(() -> Host.catalogueStored(repository) && repository.dealer().get(0).getVersion() == 4
                && "0990".equals(repository.companies().get(0).getCallcenter()));
        assertEquals("other version: refreshed", "0990", repository.companies().get(0).getCallcenter());
        assertEquals(4, repository.dealer().get(0).getVersion());
        assertEquals(4, repository.companies().size());
    }

    @Test
    public void aStartWithNoStoredOrNoServedDealerVersion() throws Exception {
        Host.startMain();
        // Empties the dealer table with raw SQL, so the next start finds no stored version to
        // compare.
        UssdDatabase.getInstance(Host.app()).getOpenHelper().getWritableDatabase().execSQL("delete from dealer");
        Host.startMain();
        assertEquals("no stored version: refreshed", 3, repository.dealer().get(0).getVersion());

        // An empty dealer array means the server offers no version at all.
        Files.write(folder.getRoot().toPath().resolve("dealer.json"), "[]".getBytes(StandardCharsets.UTF_8));
        Host.startMain();
        assertTrue("no served version: the stored data stays", Host.catalogueStored(repository));
    }

    @Test
    public void anErrorStatusOrAnUnreachableServerShowsAToastAndKeepsTheData() throws Exception {
        Host.startMain();
        // Without dealer.json, the server answers 404 to the request for dealer.
        Files.delete(folder.getRoot().toPath().resolve("dealer.json"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The progress dialog is hidden once the sync ends, whether it succeeded or failed.
        Host.runUntil(() -> !main.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("code=404"));

        // With the server stopped, the request fails to connect, so the toast names the loopback
        // address the server had listened on.
        server.stop();
        MainActivity offlineServer = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runUntil(() -> !offlineServer.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // Neither failure may wipe the data stored by the first start.
        assertTrue(Host.catalogueStored(repository));
    }

    @Test
    public void offlineWithNoDataAsksToConnectAndRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline; no data has been stored yet
        // in this test.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains(Host.app().getString(R.string.internetga_boglanish)));
        assertTrue(texts.contains(Host.app().getString(R.string.bir_martalik_malumot)));
        // The dialog cannot be dismissed, so the user must either connect or retry.
        assertFalse(shadowOf(dialog).isCancelable());

        // android.R.id.button2 is the id of an AlertDialog's negative button, which here carries
        // the retry label.
        Button retry = dialog.findViewById(android.R.id.button2);
        assertEquals(Host.app().getString(R.string.qayta_urinish), retry.getText().toString());
        retry.performClick();
        Host.run(100);
        // Retrying while still offline restarts the screen, which shows a new dialog instead of
        // the old one.
        assertTrue("the screen starts again and asks again", ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void offlineWithStoredDataWorksFromTheStore() throws Exception {
        Host.startMain();
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Remembers the latest dialog, so the test can prove that the offline start shows no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();

        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMainScreenSubscribesToTheTopicAndTheServiceTakesMessages() throws Exception {
        Host.startMain();

        // Firebase Messaging queues topic operations in this shared preferences file, so a pending
        // subscription is visible here before any network traffic.
        String queue = Host.app().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
        assertTrue(queue, queue.contains("S!USSD"));
        // Firebase delivers push messages with this action, so the manifest must declare
        // MessagingService as a handler for it.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Host.app().getPackageName());
        List<ResolveInfo> services = Host.app().getPackageManager().queryIntentServices(messagingEvent, 0);
        assertEquals(MessagingService.class.getName(), services.get(0).serviceInfo.name);
    }

    private static void replace(Path file, String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // Fails if the text is missing, so an edit to the data files cannot silently leave this
        // test with nothing to change.
        assertTrue(text.contains(from));
        Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
