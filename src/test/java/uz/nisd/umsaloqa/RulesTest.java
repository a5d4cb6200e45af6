/*
 * Checks rules shared by the company screens. Lists, tab strips, dialogs and details pages must
 * show text in the language saved through Utils. The company id in the intent must pick the title
 * and colours, and activations must respect the call permission. Most tests go through show, which
 * saves a language, builds company 1's screen and lets the clock run 100 ms. Host's row, tap, page
 * and dialogTexts then read a row's texts, click a row, take a pager page and read the open
 * dialog. Expected values sit in arrays indexed in the same order as LANGUAGES.
 */
package uz.nisd.umsaloqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uz.nisd.umsaloqa.Host.background;
import static uz.nisd.umsaloqa.Host.colour;
import static uz.nisd.umsaloqa.Host.dialog;
import static uz.nisd.umsaloqa.Host.dialogTexts;
import static uz.nisd.umsaloqa.Host.page;
import static uz.nisd.umsaloqa.Host.row;
import static uz.nisd.umsaloqa.Host.started;
import static uz.nisd.umsaloqa.Host.tap;
import static uz.nisd.umsaloqa.Host.title;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import uz.nisd.umsaloqa.companies.CodeActivity;
import uz.nisd.umsaloqa.companies.InternetActivity;
import uz.nisd.umsaloqa.companies.MinutesActivity;
import uz.nisd.umsaloqa.companies.ServiceActivity;
import uz.nisd.umsaloqa.companies.SmsActivity;
import uz.nisd.umsaloqa.companies.TarifActivity;

/** The rules that the screens rest on: the saved language in each list, company colours, the call permission. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends StartedApp {

    /**
     * Saved language codes, in the order every expected-text array here follows; index 1, 'krill',
     * pairs with the Cyrillic Uzbek texts.
     */
    private static final String[] LANGUAGES = {"uz", "krill", "ru"};

    @Test
    public void theCodeListAndDialogFollowTheLanguage() throws Exception {
        // Index 1 of the row's texts and of the dialog's texts is the title, so the same string is
        // expected in the list and again after tapping the row.
        String[] titles = {"Mobiuz: 2-kod", "Mobiuz: 2-код", "Mobiuz: код 2"};
        for (int i = 0; i < LANGUAGES.length; i++) {
            RecyclerView list = show(CodeActivity.class, LANGUAGES[i]).findViewById(R.id.recycler_tarif_sms_xizmat);
            assertEquals(titles[i], row(list, 0).get(1));
            tap(list, 0);
            assertEquals(titles[i], dialogTexts().get(1));
        }
    }

    @Test
    public void theTariffListAndItsDetailsFollowTheLanguage() throws Exception {
        // A tariff row opens a details screen rather than a dialog; its description travels in the
        // 'desc' extra and must match the row's text in the same language.
        String[] descriptions = {"Oyiga 30000 soʻm", "Ойига 30000 сўм", "30000 сум в месяц"};
        for (int i = 0; i < LANGUAGES.length; i++) {
            RecyclerView list = show(TarifActivity.class, LANGUAGES[i]).findViewById(R.id.recycler_tarif_sms_xizmat);
            assertEquals(descriptions[i], row(list, 0).get(1));
            tap(list, 0);
            assertEquals(descriptions[i], Host.nextStarted().getStringExtra("desc"));
        }
    }

    @Test
    public void theInternetTabsRowsAndDetailsFollowTheLanguage() throws Exception {
        // Each inner triple holds the first tab's label, the first row's text on the first page,
        // and the 'desc' extra of the details screen that row opens.
        String[][] shown = {{"Oylik", "Oylik 5 GB", "Mobiuz: 5 GB, 30 kun"}, {"Ойлик", "Ойлик 5 ГБ", "Mobiuz: 5 ГБ, 30 кун"},
                {"Месячные", "Месячные 5 ГБ", "Mobiuz: 5 ГБ, 30 дней"}};
        for (int i = 0; i < LANGUAGES.length; i++) {
            Activity internet = show(InternetActivity.class, LANGUAGES[i]);
            // The tab strip has the id tab_beeline_internet on every tabbed screen tested here,
            // company 1's included.
            assertEquals(shown[i][0], Host.texts(internet.findViewById(R.id.tab_beeline_internet)).get(0));
            assertEquals(shown[i][1], row(page(internet, 0), 0).get(1));
            tap(page(internet, 0), 0);
            assertEquals(shown[i][2], Host.nextStarted().getStringExtra("desc"));
        }
    }

    @Test
    public void theMinuteTabsAndDialogFollowTheLanguage() throws Exception {
        assertTabAndDialog(MinutesActivity.class, new String[][]{{"Daqiqalar", "Daqiqalar 100 daqiqa"},
                {"Дақиқалар", "Дақиқалар 100 дақиқа"}, {"Минуты", "Минуты 100 минут"}});
    }

    @Test
    public void theSmsTabsAndDialogFollowTheLanguage() throws Exception {
        // All three languages expect identical SMS texts.
        assertTabAndDialog(SmsActivity.class, new String[][]{{"SMS", "SMS 100 SMS"}, {"SMS", "SMS 100 SMS"}, {"SMS", "SMS 100 SMS"}});
    }

    @Test
    public void theServiceTabsAndDialogFollowTheLanguage() throws Exception {
        assertTabAndDialog(ServiceActivity.class, new String[][]{{"Xizmatlar", "Mobiuz: 100 xizmat, 30 kun"},
                {"Хизматлар", "Mobiuz: 100 хизмат, 30 кун"}, {"Услуги", "Mobiuz: 100 услуга, 30 дней"}});
    }

    @Test
    public void theBonusRowsAndLinksFollowTheLanguage() throws Exception {
        // Each pair is the row text and the code that ends the bonus link; the saved code 'krill'
        // appears as 'kr' in the link.
        String[][] shown = {{"1 GB sovgʻa", "uz"}, {"1 ГБ совға", "kr"}, {"1 ГБ в подарок", "ru"}};
        for (int i = 0; i < LANGUAGES.length; i++) {
            new Utils(Host.app()).setLanguage(LANGUAGES[i]);
            // 'inner' with a companyId is the same extra pair that the main screen's bonus button
            // sends.
            Intent inner = new Intent(Host.app(), BonusActivity.class).putExtra("method", "inner").putExtra("companyId", 1);
            RecyclerView list = Robolectric.buildActivity(BonusActivity.class, inner).setup().get().findViewById(R.id.bonus_recyclerview);
            Host.run(100);
            tap(list, 0);
            assertEquals(shown[i][0], row(list, 0).get(1));
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bonus_adapter_url).performClick();
            assertEquals("https://bonus.example/1/1/" + shown[i][1], started(Intent.ACTION_VIEW).getDataString());
        }
    }

    @Test
    public void eachCompanyHasItsTitleAndColoursAndOtherIdsTheDefaults() throws Exception {
        // Id 5 is no company: it gets Ucell's title but Mobiuz's colour, and its dark entry 0 is
        // never checked.
        String[] titles = {"Mobiuz tariflari", "Uzmobile tariflari", "Beeline tariflari", "Ucell tariflari", "Ucell tariflari"};
        int[] colours = {R.color.mobiuz, R.color.uzmobile, R.color.beeline, R.color.ucell, R.color.mobiuz};
        int[] dark = {R.color.mobiuzDark, R.color.uzmobileDark, R.color.beelineDark, R.color.ucellDark, 0};
        // Ids 1 to 4 are the four operators in the main screen's theme order; 5 shows what an
        // unknown id falls back to.
        for (int id = 1; id <= 5; id++) {
            Intent intent = new Intent(Host.app(), TarifActivity.class).putExtra("companyId", id);
            Activity tariffs = Robolectric.buildActivity(TarifActivity.class, intent).setup().get();
            Host.run(100);

            assertEquals(titles[id - 1], title(tariffs));
            assertEquals(colour(colours[id - 1]), background(tariffs.findViewById(R.id.toolbar)));
            if (id <= 4) {
                // For a real company the status bar takes the dark shade, and the first row's
                // title takes the company colour.
                assertEquals(colour(dark[id - 1]), tariffs.getWindow().getStatusBarColor());
                RecyclerView list = tariffs.findViewById(R.id.recycler_tarif_sms_xizmat);
                TextView rowTitle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_tarif_title);
                assertEquals(colour(colours[id - 1]), rowTitle.getCurrentTextColor());
            } else {
                assertEquals("no company, no rows", 0, ((RecyclerView) tariffs.findViewById(R.id.recycler_tarif_sms_xizmat))
                        .getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void withoutTheCallPermissionEachActivationAsksAndDialsNothing() throws Exception {
        // With CALL_PHONE denied, every activation below must request it and start no ACTION_CALL.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CALL_PHONE);

        Activity codes = show(CodeActivity.class, "uz");
        tap(codes.findViewById(R.id.recycler_tarif_sms_xizmat), 0);
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertAskedAndNotDialled(codes);

        // Tariff activation is done from the details screen, built directly with its code and uId
        // extras instead of through a list tap.
        Intent details = new Intent(Host.app(), TarifDetailsActivity.class).putExtra("code", "*151#1").putExtra("uId", 11);
        Activity tariff = Robolectric.buildActivity(TarifDetailsActivity.class, details).setup().get();
        tariff.findViewById(R.id.tarif_details_activation_button).performClick();
        assertAskedAndNotDialled(tariff);

        Activity sms = show(SmsActivity.class, "uz");
        tap(page(sms, 0), 0);
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertAskedAndNotDialled(sms);
        // After 500 ms the server still holds no counter, so a refused SMS activation reports
        // nothing.
        Host.run(500);
        assertTrue("nothing counted", server.counters().isEmpty());

        Activity minutes = show(MinutesActivity.class, "uz");
        tap(page(minutes, 0), 0);
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertAskedAndNotDialled(minutes);
        // Minutes differ: their counter request goes out although dialling is refused. The test
        // waits until the server has a counter, then checks it is the only one, for company 1,
        // type 2, item 1211.
        Host.runUntil(() -> !server.counters().isEmpty());
        assertEquals("minutes count before the permission check", Arrays.asList(
                "countminut {\"companyId\":1,\"type\":2,\"itemId\":1211}"), server.counters());
    }

    /**
     * Shared check: the last permission request named CALL_PHONE, and no call intent was started.
     */
    private static void assertAskedAndNotDialled(Activity activity) {
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(Intent.ACTION_CALL));
    }

    /**
     * In each language, shown[i][0] must be the first tab's label, and shown[i][1] must be among
     * the dialog's texts after the first row on page 0 is tapped.
     */
    private static void assertTabAndDialog(Class<? extends Activity> screen, String[][] shown) throws Exception {
        for (int i = 0; i < LANGUAGES.length; i++) {
            Activity activity = show(screen, LANGUAGES[i]);
            assertEquals(shown[i][0], Host.texts(activity.findViewById(R.id.tab_beeline_internet)).get(0));
            tap(page(activity, 0), 0);
            List<String> texts = dialogTexts();
            assertTrue(texts.toString(), texts.contains(shown[i][1]));
        }
    }

    /** Company 1's screen as the main screen opens it, in the given language. */
    private static Activity show(Class<? extends Activity> screen, String language) throws Exception {
        // The language is saved before the activity is built, so the screen reads it during setup.
        new Utils(Host.app()).setLanguage(language);
        Intent intent = new Intent(Host.app(), screen).putExtra("companyId", 1);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The clock runs 100 ms after setup before the caller reads or taps rows.
        Host.run(100);
        return activity;
    }
}
