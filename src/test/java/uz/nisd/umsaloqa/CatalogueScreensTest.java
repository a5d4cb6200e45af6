/*
 * Robolectric tests that drive the catalogue screens reached from the main screen, against data
 * served by a local catalogue server. Each test uses the inherited main screen and server, taps
 * views, and then lets the main looper's clock run through Host so that background loads and
 * callbacks finish before it asserts. A screen that a tap starts is built from the started intent
 * with Host.startNext. Dialed numbers, shares and links are read back from the intents that the
 * app started. Count requests appear in server.counters() as the endpoint name followed by the
 * JSON body.
 */
package uz.nisd.umsaloqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uz.nisd.umsaloqa.Host.background;
import static uz.nisd.umsaloqa.Host.colour;
import static uz.nisd.umsaloqa.Host.dialog;
import static uz.nisd.umsaloqa.Host.dialogTexts;
import static uz.nisd.umsaloqa.Host.page;
import static uz.nisd.umsaloqa.Host.row;
import static uz.nisd.umsaloqa.Host.shared;
import static uz.nisd.umsaloqa.Host.started;
import static uz.nisd.umsaloqa.Host.tap;
import static uz.nisd.umsaloqa.Host.title;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uz.nisd.umsaloqa.companies.InternetActivity;
import uz.nisd.umsaloqa.companies.TarifActivity;

/** The catalogue screens that the main screen opens, from the downloaded data. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest extends StartedApp {

    /**
     * The list follows serial, not the number in each title, so the rows run 2-kod, 3-kod, 1-kod.
     * A code dialog hides its details button.
     */
    @Test
    public void theCodeScreenListsTheCompanysCodesBySerialAndDialsOrSharesOne() throws Exception {
        Activity codes = open(R.id.main_image_beeline, R.id.main_ussd);
        assertEquals("Beeline USSD kodlari", title(codes));
        RecyclerView list = codes.findViewById(R.id.recycler_tarif_sms_xizmat);
        assertEquals(Arrays.asList("*321#", "Beeline: 2-kod"), row(list, 0));
        assertEquals(Arrays.asList("*33#2#", "Beeline: 3-kod"), row(list, 1));
        assertEquals(Arrays.asList("*313#", "Beeline: 1-kod"), row(list, 2));

        tap(list, 1);
        assertEquals(View.GONE, dialog().findViewById(R.id._custom_alert_details_button).getVisibility());
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        // Uri encoding turns each '#' into %23, so *33#2# becomes tel:*33%232%23.
        assertEquals("every '#' encoded", "tel:*33%232%23", started(Intent.ACTION_CALL).getDataString());

        // Tapping another row opens a new dialog, so dialog() now returns the one for *321#.
        tap(list, 0);
        assertEquals(Arrays.asList("*321#", "Beeline: 2-kod", "*321#", "Faollashtirish"), dialogTexts());
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertEquals("tel:*321%23", started(Intent.ACTION_CALL).getDataString());
        dialog().findViewById(R.id._custom_alert_share).performClick();
        assertEquals("Beeline: 2-kod\n*321", shared());
    }

    /**
     * The company has three tariffs. The details screen of the second tariff lists two tariffs in
     * its lower list, and activating it sends a count with type 5, the tariff type.
     */
    @Test
    public void tariffDetailsListCheaperTariffsOfTheCompanyAndActivationDialsAndCounts() throws Exception {
        Activity tariffs = open(R.id.main_image_uzmobile, R.id.main_tarif);
        assertEquals("Uzmobile tariflari", title(tariffs));
        RecyclerView list = tariffs.findViewById(R.id.recycler_tarif_sms_xizmat);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Uzmobile Start 2", "Oyiga 50000 soʻm"), row(list, 1));

        tap(list, 1);
        // The tap only starts an intent; startNext builds that activity, and run(100) lets its
        // rows load.
        TarifDetailsActivity details = Host.<TarifDetailsActivity>startNext().get();
        Host.run(100);
        assertEquals("Uzmobile Start 2", title(details));
        RecyclerView cheaper = details.findViewById(R.id.tarif_details_recyclerview);
        assertEquals(2, cheaper.getAdapter().getItemCount());
        assertEquals("Uzmobile Start 1", row(cheaper, 0).get(0));

        details.findViewById(R.id.tarif_details_details_button).performClick();
        assertTrue(dialogTexts().contains("Uzmobile Start 2: internet, daqiqa va SMS"));
        dialog().findViewById(R.id._custom_alert_share).performClick();
        assertEquals("Uzmobile Start 2\n*252#1#", shared());

        details.findViewById(R.id.tarif_details_activation_button).performClick();
        assertEquals("tel:*252%231%23", started(Intent.ACTION_CALL).getDataString());
        // Recorded as the endpoint name followed by the Counter body: company 2, type 5 for
        // tariff, item 22.
        assertCounter("counttarif {\"companyId\":2,\"type\":5,\"itemId\":22}");

        tap(cheaper, 0);
        Intent company = Host.nextStarted();
        // A row of the lower list opens the tariff list of that row's company, passed as the int
        // extra companyId.
        assertEquals(TarifActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(2, company.getIntExtra("companyId", 0));
    }

    /**
     * The tabs come from the company's internet categories. The tab strip and the check button
     * take the company's colour. A row reads amount, title, price and amount again, and the price
     * is a double, which is why it shows as 13000.0.
     */
    @Test
    public void internetShowsTheCompanysCategoriesAsTabsAndAPackageActivatesAndCounts() throws Exception {
        Activity internet = open(R.id.main_image_beeline, R.id.main_internet);
        assertEquals("Beeline internet paketlari", title(internet));
        assertEquals(Arrays.asList("Oylik", "Kunlik"), Host.texts(internet.findViewById(R.id.tab_beeline_internet)));
        assertEquals(colour(R.color.beeline), background(internet.findViewById(R.id.tab_beeline_internet)));
        assertEquals(colour(R.color.beeline), background(internet.findViewById(R.id.internet_check_activity_button)));
        internet.findViewById(R.id.internet_check_activity_button).performClick();
        assertEquals("tel:*111%23", started(Intent.ACTION_CALL).getDataString());

        RecyclerView monthly = page(internet, 0);
        assertEquals(Arrays.asList("5 GB", "Oylik 5 GB", "13000.0 soʻm", "5 GB"), row(monthly, 0));
        assertEquals("Kunlik 10 GB", row(page(internet, 1), 0).get(1));

        tap(monthly, 0);
        InternetDetailActivity details = Host.<InternetDetailActivity>startNext().get();
        Host.run(100);
        assertEquals("Oylik 5 GB", title(details));
        assertEquals("Beeline: 5 GB, 30 kun\nFaollashtirish: *311#1#",
                Host.texts(details.findViewById(R.id.internet_details_desc)).get(0));
        RecyclerView upToPrice = details.findViewById(R.id.internet_details_recyclerview);
        // This list spans companies: it shows three packages of any company priced up to 13000, so
        // its first row opens company 1 even though this package belongs to company 3.
        assertEquals("every company's packages up to 13000", 3, upToPrice.getAdapter().getItemCount());

        details.findViewById(R.id.internet_details_activation_button).performClick();
        assertEquals("tel:*311%231%23", started(Intent.ACTION_CALL).getDataString());
        // Type 1 is internet, and 3111 is the package's itemId.
        assertCounter("countinternet {\"companyId\":3,\"type\":1,\"itemId\":3111}");

        tap(upToPrice, 0);
        Intent company = Host.nextStarted();
        assertEquals(InternetActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(1, company.getIntExtra("companyId", 0));
    }

    /**
     * Unlike a code dialog, a minute dialog shows a details button, and its activation both dials
     * and sends a type 2 count.
     */
    @Test
    public void minutesShowTabsADialogThatDialsCountsAndSharesAndACheckButton() throws Exception {
        Activity minutes = open(R.id.main_image_ucell, R.id.main_daqiqalar);
        assertEquals("Ucell daqiqalar", title(minutes));
        assertEquals(Arrays.asList("Daqiqalar", "Xalqaro"), Host.texts(minutes.findViewById(R.id.tab_beeline_internet)));
        minutes.findViewById(R.id.internet_check_activity_button).performClick();
        assertEquals("tel:*122%23", started(Intent.ACTION_CALL).getDataString());

        tap(page(minutes, 0), 0);
        assertEquals(Arrays.asList("Daqiqalar 100 daqiqa", "Ucell: 100 daqiqa, 30 kun", "*4211#", "Faollashtirish", "Batafsil"),
                dialogTexts());
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertEquals("tel:*4211%23", started(Intent.ACTION_CALL).getDataString());
        assertCounter("countminut {\"companyId\":4,\"type\":2,\"itemId\":4211}");
        dialog().findViewById(R.id._custom_alert_share).performClick();
        assertEquals("Daqiqalar 100 daqiqa\n*4211#", shared());
    }

    @Test
    public void smsShowTabsADialogThatDialsCountsAndShares() throws Exception {
        Activity sms = open(R.id.main_image_mobiuz, R.id.main_sms);
        assertEquals("Mobiuz SMS paketlari", title(sms));
        assertEquals(Arrays.asList("SMS", "Xalqaro SMS"), Host.texts(sms.findViewById(R.id.tab_beeline_internet)));

        // Taps the second row of the second tab; its count carries type 3 for SMS and company 1.
        tap(page(sms, 1), 1);
        assertEquals("Xalqaro SMS 400 SMS", dialogTexts().get(0));
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertEquals("tel:*1322%23", started(Intent.ACTION_CALL).getDataString());
        assertCounter("countsms {\"companyId\":1,\"type\":3,\"itemId\":1322}");
        dialog().findViewById(R.id._custom_alert_share).performClick();
        assertEquals("Xalqaro SMS 400 SMS\n*1322#", shared());
    }

    /**
     * Services hide the check button and, unlike the internet, minute, SMS and tariff screens,
     * post no count when activated.
     */
    @Test
    public void servicesShowTabsADialogThatDialsAndSharesAndNoCheckButton() throws Exception {
        Activity services = open(R.id.main_image_uzmobile, R.id.main_xizmat);
        assertEquals("Uzmobile xizmatlari", title(services));
        assertEquals(Arrays.asList("Xizmatlar", "Qoʻshimcha"), Host.texts(services.findViewById(R.id.tab_beeline_internet)));
        assertEquals(View.GONE, services.findViewById(R.id.internet_check_activity_button).getVisibility());

        tap(page(services, 0), 1);
        assertEquals("Xizmatlar 200 xizmat", dialogTexts().get(0));
        dialog().findViewById(R.id._custom_alert_activation_button).performClick();
        assertEquals("tel:*2412%23", started(Intent.ACTION_CALL).getDataString());
        dialog().findViewById(R.id._custom_alert_share).performClick();
        assertEquals("Xizmatlar 200 xizmat\n*2412#", shared());
        assertTrue("services send no counter", server.counters().isEmpty());
    }

    /**
     * Each of the four tab screens of one company is recreated as the system would recreate it,
     * and its first page must then show the same first row as before.
     */
    @Test
    public void theTabScreensComeBackWithTheirListsWhenTheSystemRecreatesThem() throws Exception {
        main.findViewById(R.id.main_image_ucell).performClick();
        for (int card : new int[]{R.id.main_internet, R.id.main_daqiqalar, R.id.main_sms, R.id.main_xizmat}) {
            main.findViewById(card).performClick();
            ActivityController<FragmentActivity> screen = Host.startNext();
            Host.run(100);
            List<String> shown = row(page(screen.get(), 0), 0);

            screen.recreate();
            Host.run(100);
            // Read from the fragment manager, not through Host.page, because FragmentPagerAdapter
            // reattaches the fragment it restored by tag instead of asking getItem, so the
            // restored fragment is the one on screen.
            Fragment restored = screen.get().getSupportFragmentManager().getFragments().get(0);
            assertEquals(shown, row(restored.getView().findViewById(R.id.recycler_beeline_internet), 0));
        }
    }

    /**
     * The bonuses screen opens from a menu item. A collapsed row shows only its title, a tap
     * expands it to its text and a details link, and a second tap collapses it again.
     */
    @Test
    public void bonusesListTheCompanysBonusesToggleTheirTextAndOpenTheirLink() throws Exception {
        main.findViewById(R.id.action_bonus).performClick();
        BonusActivity bonuses = Host.<BonusActivity>startNext().get();
        Host.run(100);
        RecyclerView list = bonuses.findViewById(R.id.bonus_recyclerview);
        assertEquals(Collections.singletonList("Mobiuz bonus 1"), row(list, 0));

        tap(list, 0);
        assertEquals(Arrays.asList("Mobiuz bonus 1", "1 GB sovgʻa", "Batafsil"), row(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bonus_adapter_url).performClick();
        assertEquals("https://bonus.example/1/1/uz", started(Intent.ACTION_VIEW).getDataString());
        tap(list, 0);
        assertEquals(Collections.singletonList("Mobiuz bonus 1"), row(list, 0));
    }

    /**
     * The notification's companyId extra is a string. "3" lists that company's bonuses and hides
     * the empty text, while "9" matches no company, so the empty text stays visible.
     */
    @Test
    public void aPushNotificationOpensTheBonusesOfTheCompanyThatItNames() throws Exception {
        Activity bonuses = Host.startResolved(Host.bonusNotification("3")).get();
        Host.run(100);
        assertEquals("Beeline bonus 2", row(bonuses.findViewById(R.id.bonus_recyclerview), 1).get(0));
        assertEquals(View.GONE, bonuses.findViewById(R.id.bonus_textview).getVisibility());

        Activity none = Host.startResolved(Host.bonusNotification("9")).get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.bonus_textview).getVisibility());
    }

    /** Picks the company on the main screen, taps the card and shows the screen that it starts. */
    private Activity open(int logo, int card) throws Exception {
        // The logo click comes first because it picks the company whose screen the card then
        // opens.
        main.findViewById(logo).performClick();
        main.findViewById(card).performClick();
        Activity screen = Host.startNext().get();
        // Gives the new screen's background load 100 ms of clock time and real time.
        Host.run(100);
        return screen;
    }

    private void assertCounter(String counter) throws InterruptedException {
        // The count reaches the server asynchronously, so this waits for it for up to 50 s. If it
        // never arrives, the check below fails on an empty list.
        Host.runUntil(() -> !server.counters().isEmpty());
        // Exactly one counter must be recorded, so each test checks a single activation.
        assertEquals(Collections.singletonList(counter), server.counters());
    }
}
