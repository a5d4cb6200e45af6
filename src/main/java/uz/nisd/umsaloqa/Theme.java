/*
 * Recolors screens according to a company id from 1 to 4 by setting toolbar, status bar and view
 * colors and by recoloring shared drawable resources. setTheme drives the main screen: it stores
 * the id through Utils and then restyles the navigation header, the logos and the round icon
 * backgrounds. changeToTheme reads the stored id back and replays setTheme, so a screen can
 * restore the choice saved earlier. setInnerTheme serves the other screens, and touches only the
 * toolbar, the status bar and the shared drawables.
 */
package uz.nisd.umsaloqa;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

public class Theme {
    /**
     * For ids 1 to 4 it applies a base color to the toolbar and the drawables and its Dark variant
     * to the status bar. It does not store the id, so the choice saved by setTheme stays
     * unchanged.
     */
    public static void setInnerTheme(Activity activity, int companyId) {
        // Drawables taken from resources without mutate() share their state with other uses of the
        // same resource, so setColor below changes the color of every view that uses these
        // backgrounds.
        GradientDrawable gradientDrawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background);
        GradientDrawable background_view = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view);
        GradientDrawable background_view_2 = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view_2);
        GradientDrawable background_rounded_button = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_rounded_button);

        // For ids 1 to 4 the activity layout must contain a view with id toolbar, because it is
        // used below without a null check.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // Each numbered case does the same three steps with its own color pair. Only the default
        // case touches the background and background_view_2 drawables.
        switch (companyId) {
            case 1:
                // setStatusBarColor exists only from API 21, so on older devices the status bar
                // keeps its color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.mobiuzDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.uzmobileDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                background_view.setColor(activity.getResources().getColor(R.color.uzmobile));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.uzmobile));
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.beelineDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                background_view.setColor(activity.getResources().getColor(R.color.beeline));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.beeline));
                break;
            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.ucellDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                background_view.setColor(activity.getResources().getColor(R.color.ucell));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.ucell));
                break;
            // Any other id, for example 0 or 5, sets a style on the activity and recolors all four
            // drawables, but leaves the toolbar and status bar as they were.
            default:
                activity.setTheme(R.style.mobiuzTheme);
                gradientDrawable.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view_2.setColor(activity.getResources().getColor(R.color.mobiuzDark));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;

        }
    }

    /**
     * The activity must hold the main layout: the navigation view with a header at index 0, six
     * round icon views, the balance icon, four logo images, the main toolbar, two color views and
     * the action bar background. Every one is looked up here and used without a null check in
     * cases 1 to 4.
     */
    public static void setTheme(Activity activity, int companyId) {
        Utils utils = new Utils(activity);
        NavigationView navigation_view = activity.findViewById(R.id.nav_view);
        // Index 0 is the first header view added to the NavigationView, where the header image,
        // text and colored layout live.
        View view = navigation_view.getHeaderView(0);
        ImageView img_header = view.findViewById(R.id.nav_header_image);
        TextView text_header = view.findViewById(R.id.nav_header_text);
        LinearLayout header_layout = view.findViewById(R.id.nav_header_view);
        ImageView main_image_mobiuz = activity.findViewById(R.id.main_image_mobiuz);
        ImageView main_image_ucell = activity.findViewById(R.id.main_image_ucell);
        ImageView main_image_beeline = activity.findViewById(R.id.main_image_beeline);
        ImageView main_image_uzmobile = activity.findViewById(R.id.main_image_uzmobile);
        ImageView main_image_balance = activity.findViewById(R.id.main_image_balance);
        ImageView main_img1 = activity.findViewById(R.id.main_img1);
        ImageView main_img2 = activity.findViewById(R.id.main_img2);
        ImageView main_img3 = activity.findViewById(R.id.main_img3);
        ImageView main_img4 = activity.findViewById(R.id.main_img4);
        ImageView main_img5 = activity.findViewById(R.id.main_img5);
        ImageView main_img6 = activity.findViewById(R.id.main_img6);
        Toolbar main_toolbar = activity.findViewById(R.id.main_toolbar);
        View main_view = activity.findViewById(R.id.main_view);
        View main_view_dark = activity.findViewById(R.id.main_view_dark);
        LinearLayout action_bts_background = activity.findViewById(R.id.action_bts_background);
        // These are the same shared drawables that setInnerTheme recolors, so a color set here
        // also shows on inner screens that use these backgrounds.
        GradientDrawable gradientDrawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background);
        GradientDrawable background_view = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view);
        GradientDrawable background_view_2 = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view_2);
        GradientDrawable background_rounded_button = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_rounded_button);

        switch (companyId) {
            case 1:
                // Storing the id first lets changeToTheme replay this choice later. The default
                // case stores nothing, so loadTheme still returns the previous id.
                utils.setTheme(1);
                // All six round icons and the balance icon take the same round background for the
                // chosen id.
                main_img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                main_img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                main_img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                main_img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                main_img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                main_img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                main_image_balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                // The chosen id gets its full logo, and the other three logos get their stroke
                // variants, so exactly one logo stands out.
                main_image_mobiuz.setImageResource(R.drawable.mobiuz_full);
                main_image_ucell.setImageResource(R.drawable.ucell_stroke);
                main_image_beeline.setImageResource(R.drawable.beeline_stroke);
                main_image_uzmobile.setImageResource(R.drawable.uzmobile_storke);
                img_header.setImageResource(R.drawable.mobiuz_full);
                text_header.setText(R.string.mobiuz);
                header_layout.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                main_view.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                // Dark views and the status bar take the Dark variant of the color pair, while the
                // header, main view and toolbar take the base color.
                main_view_dark.setBackgroundColor(activity.getResources().getColor(R.color.mobiuzDark));
                action_bts_background.setBackgroundColor(activity.getResources().getColor(R.color.mobiuzDark));
                main_toolbar.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.mobiuzDark));
                }
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;
            case 2:
                // Same steps as case 1 with this id's resources; the order of the view updates
                // does not change the outcome.
                utils.setTheme(2);
                main_img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_image_balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                main_image_mobiuz.setImageResource(R.drawable.mobiuz_storke);
                main_image_ucell.setImageResource(R.drawable.ucell_stroke);
                main_image_beeline.setImageResource(R.drawable.beeline_stroke);
                main_image_uzmobile.setImageResource(R.drawable.uzmobile_full);
                img_header.setImageResource(R.drawable.uzmobile_full);
                text_header.setText(R.string.uzmobile);
                header_layout.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                main_view.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                main_view_dark.setBackgroundColor(activity.getResources().getColor(R.color.uzmobileDark));
                action_bts_background.setBackgroundColor(activity.getResources().getColor(R.color.uzmobileDark));
                main_toolbar.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.uzmobileDark));
                }
                background_view.setColor(activity.getResources().getColor(R.color.uzmobile));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.uzmobile));
                // Among the numbered cases only this one also sets a style on the activity.
                activity.setTheme(R.style.uzmobileTheme);
                break;
            case 3:
                // Same steps as case 1 with this id's resources and logos.
                utils.setTheme(3);
                main_img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_image_balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                main_image_mobiuz.setImageResource(R.drawable.mobiuz_storke);
                main_image_ucell.setImageResource(R.drawable.ucell_stroke);
                main_image_beeline.setImageResource(R.drawable.beeline_full);
                main_image_uzmobile.setImageResource(R.drawable.uzmobile_storke);
                img_header.setImageResource(R.drawable.beeline_full);
                text_header.setText(R.string.beeline);
                header_layout.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                main_view.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                main_view_dark.setBackgroundColor(activity.getResources().getColor(R.color.beelineDark));
                action_bts_background.setBackgroundColor(activity.getResources().getColor(R.color.beelineDark));
                main_toolbar.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.beelineDark));
                }
                background_view.setColor(activity.getResources().getColor(R.color.beeline));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.beeline));
                break;
            case 4:
                // Same steps as case 1 with this id's resources and logos.
                utils.setTheme(4);
                main_img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_image_balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                main_image_mobiuz.setImageResource(R.drawable.mobiuz_storke);
                main_image_ucell.setImageResource(R.drawable.ucell_full);
                main_image_beeline.setImageResource(R.drawable.beeline_stroke);
                main_image_uzmobile.setImageResource(R.drawable.uzmobile_storke);
                img_header.setImageResource(R.drawable.ucell_full);
                text_header.setText(R.string.ucell);
                header_layout.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                main_view.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                main_view_dark.setBackgroundColor(activity.getResources().getColor(R.color.ucellDark));
                action_bts_background.setBackgroundColor(activity.getResources().getColor(R.color.ucellDark));
                main_toolbar.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(activity.getResources().getColor(R.color.ucellDark));
                }
                background_view.setColor(activity.getResources().getColor(R.color.ucell));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.ucell));
                break;
            // Unlike the numbered cases, this case leaves every main-screen view untouched and
            // only sets a style and recolors the four drawables, like setInnerTheme's default
            // case.
            default:
                activity.setTheme(R.style.mobiuzTheme);
                gradientDrawable.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view_2.setColor(activity.getResources().getColor(R.color.mobiuzDark));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;

        }
    }

    /**
     * Restores the id stored by setTheme. An id outside 1 to 4 does nothing here, whereas passing
     * it straight to setTheme would fall into the default case.
     */
    public static void changeToTheme(Activity activity) {
        final Utils utils = new Utils(activity);
        // loadTheme returns 1 when nothing has been saved, so on a first run setTheme(activity, 1)
        // is applied and also stores 1.
        int companyId = utils.loadTheme();
        if (companyId == 1) {
            setTheme(activity, 1);
        } else if (companyId == 2) {
            setTheme(activity, 2);
        } else if (companyId == 3) {
            setTheme(activity, 3);
        } else if (companyId == 4) {
            setTheme(activity, 4);
        }
    }
}
