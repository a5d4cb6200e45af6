/*
 * Drives the main activity that the StartedApp base class holds as main. Each test clicks its
 * views, then reads back saved settings, view colours and the intents it started. Host's static
 * helpers turn colour resources into values and read a view's background. Host.started returns an
 * intent started with a given action, or null when none was. The chosen operator decides the
 * screen's colours and the numbers and company id that later actions use.
 */
package uz.nisd.umsaloqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uz.nisd.umsaloqa.Host.background;
import static uz.nisd.umsaloqa.Host.colour;
import static uz.nisd.umsaloqa.Host.started;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Operator pick, call-centre and balance, drawer, action row. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StartedApp {

    @Test
    public void eachOperatorLogoRecoloursTheScreenAndTheChoiceOutlivesARestart() {
        // The three arrays are parallel: index i holds one operator's logo, its colour resource
        // and the name the drawer header shows.
        int[] logos = {R.id.main_image_mobiuz, R.id.main_image_uzmobile, R.id.main_image_beeline, R.id.main_image_ucell};
        int[] colours = {R.color.mobiuz, R.color.uzmobile, R.color.beeline, R.color.ucell};
        String[] names = {"Mobiuz", "Uzmobile", "Beeline", "Ucell"};
        for (int i = 0; i < logos.length; i++) {
            main.findViewById(logos[i]).performClick();

            // The saved theme is the operator's position plus one: Mobiuz 1, Uzmobile 2, Beeline
            // 3, Ucell 4.
            assertEquals(i + 1, new Utils(Host.app()).loadTheme());
            assertEquals(colour(colours[i]), background(main.findViewById(R.id.main_view)));
            assertEquals(colour(colours[i]), background(main.findViewById(R.id.main_toolbar)));
            // The header is the navigation view's first header view, not part of the activity's
            // layout, so it is reached through getHeaderView(0).
            View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
            assertEquals(colour(colours[i]), background(header.findViewById(R.id.nav_header_view)));
            assertEquals(names[i], ((TextView) header.findViewById(R.id.nav_header_text)).getText().toString());
        }

        // A fresh activity built after the loop reads the saved choice; the last logo clicked was
        // Ucell, so Ucell's colour must come back.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(colour(R.color.ucell), background(restarted.findViewById(R.id.main_view)));
    }

    @Test
    public void callCentreAndBalanceDialTheChosenCompanysNumbers() {
        // Beeline is picked first because both numbers dialled below depend on the chosen
        // operator.
        main.findViewById(R.id.main_image_beeline).performClick();

        main.findViewById(R.id.main_operator).performClick();
        assertEquals("tel:0611", started(Intent.ACTION_CALL).getDataString());

        main.findViewById(R.id.main_image_balance).performClick();
        // The balance code *110# becomes tel:*110%23: the '#' is percent-encoded exactly once, not
        // left raw and not encoded twice into %2523.
        assertEquals("'#' encoded, once", "tel:*110%23", started(Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void withoutTheCallPermissionTheBalanceButtonAsksAndDialsNothing() {
        // With CALL_PHONE denied, the balance button must take its permission-request path instead
        // of dialling.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CALL_PHONE);

        main.findViewById(R.id.main_image_balance).performClick();

        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, started(Intent.ACTION_CALL));
    }

    @Test
    public void theDrawerChangesTheLanguageShowsTheDealerAndOpensLinks() {
        NavigationView drawer = main.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_diller, 0);
        Dialog dealer = ShadowDialog.getLatestDialog();
        // The assertion message prints every text collected from the dialog when the dealer's name
        // or contact is missing.
        List<String> texts = Host.texts(dealer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Sample Dealer X/k") && texts.contains("Sample Person"));
        dealer.findViewById(R.id.diller_phone_1).performClick();
        assertEquals("tel:+99890 000 00 00", started(Intent.ACTION_CALL).getDataString());
        dealer.findViewById(R.id.diller_close_btn).performClick();
        assertTrue(!dealer.isShowing());

        drawer.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        assertEquals("https://company.example/", started(Intent.ACTION_VIEW).getDataString());

        // Changing language clears the saved language, starts LanguageChooser and finishes the
        // main screen.
        drawer.getMenu().performIdentifierAction(R.id.nav_change_language, 0);
        assertEquals("", new Utils(Host.app()).loadLanguage());
        assertEquals(LanguageChooser.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void paymentOpensTheInstalledAppOrElseItsWebPage() {
        // Registering a launcher activity for this package makes the package manager find the
        // payment app, so the Click button launches it instead of a web page.
        String click = "air.com.ssdsoftwaresolutions.clickuz";
        ComponentName clickMain = new ComponentName(click, click + ".Main");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(clickMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(clickMain, launcher);

        main.findViewById(R.id.action_payment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        // Payme gets no such registration here, and its button opens its web address.
        payment.findViewById(R.id.payment_payme_btn).performClick();
        assertEquals("https://payme.uz/", started(Intent.ACTION_VIEW).getDataString());

        payment.findViewById(R.id.payment_click_btn).performClick();
        Intent opened = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(clickMain, opened.getComponent());
    }

    @Test
    public void theActionRowSharesTheAppOpensTelegramAndTheBonuses() {
        main.findViewById(R.id.action_share).performClick();
        Intent chooser = started(Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share is wrapped in a chooser: the chooser carries the title, and the inner
        // EXTRA_INTENT carries the app's link as text.
        assertEquals(main.APP_URL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Ulashing", chooser.getStringExtra(Intent.EXTRA_TITLE));

        main.findViewById(R.id.action_telegram).performClick();
        assertEquals("https://t.me/umsaloqa_dealer", started(Intent.ACTION_VIEW).getDataString());

        // Ucell is chosen before the bonus button so the company id sent to BonusActivity can be
        // checked as 4, the same as Ucell's theme number.
        main.findViewById(R.id.main_image_ucell).performClick();
        main.findViewById(R.id.action_bonus).performClick();
        Intent bonus = Host.nextStarted();
        assertEquals(BonusActivity.class.getName(), bonus.getComponent().getClassName());
        assertEquals("inner", bonus.getStringExtra("method"));
        assertEquals(4, bonus.getIntExtra("companyId", 0));
    }
}
