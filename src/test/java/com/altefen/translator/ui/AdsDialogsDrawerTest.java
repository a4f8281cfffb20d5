/*
 * Drives MainActivity's banner, interstitial, rate and remove-ads dialogs and its navigation
 * drawer under Robolectric. Dialogs are found as ShadowAlertDialog's latest one, and after each
 * button click the main looper is idled so the button's handlers run. Settings persist from one
 * launch to the next within a test, since all launches share the application's preferences.
 */
package com.altefen.translator.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.altefen.rues.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import lib.translate.common.settings.AppSettings;

public class AdsDialogsDrawerTest extends ScreenTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Null when no dialog was ever shown or the latest has been dismissed, so assertNull proves no
     * dialog is up.
     */
    static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main thread before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets an animated drawer move settle, which Robolectric never draws. */
    static void settle(DrawerLayout drawer) {
        // Advancing the clock by one second lets the drawer's animation time pass, and
        // computeScroll makes the drawer apply the position it reached.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    String nextStartedUrl(MainActivity activity) {
        // Takes the next started Intent off Robolectric's queue, so each call sees a later start.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void bannerShowsAndInterstitialComesOnFourteenthThenEveryTwentieth() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertTrue(activity.interstitialAd.isLoaded());
        activity.inputText.setText("Привет мир");
        InterstitialAd first = activity.interstitialAd;
        // The clicks queue translations that never run here, so the ads change on the clicks
        // alone; adCounter is 6 after launch, as MainActivityTest asserts, so if each click adds
        // one, click 14 makes 20 and click 34 makes 40.
        for (int i = 0; i < 13; i++) activity.searchButton.performClick();
        assertSame(first, activity.interstitialAd);
        // The stub's show closes the ad at once, so InterstitialLoadListener reloads it and
        // interstitialAd becomes a new object that is already loaded.
        activity.searchButton.performClick();
        InterstitialAd second = activity.interstitialAd;
        assertNotSame(first, second);
        assertTrue(second.isLoaded());
        for (int i = 0; i < 19; i++) activity.searchButton.performClick();
        assertSame(second, activity.interstitialAd);
        activity.searchButton.performClick();
        assertNotSame(second, activity.interstitialAd);
    }

    @Test
    public void rateDialogWaitsADayThenRateOrNoThanksEndIt() {
        long now = System.currentTimeMillis() / 1000;
        launch();
        assertNull("first day", shownDialog());
        // The first launch stored about now plus 86,400 seconds, which is why no dialog came.
        assertTrue(AppSettings.getRateDialogTime(context) >= now + 24 * 60 * 60);

        AppSettings.setRateDialogTime(context, now - 1);
        // checkActivities(true) makes startActivity throw when no activity resolves the Intent, so
        // "Rate" finds no store and must leave the flag unset.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launch();
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse("no store app", AppSettings.isRateDialogDone(context));
        // With the check off, the market Intent counts as started and the rating is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        MainActivity activity = launch();
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppSettings.isRateDialogDone(context));
        assertEquals("market://details?id=com.altefen.rues", nextStartedUrl(activity));

        // Cleared again so that the next launch shows the dialog, this time for the negative
        // button.
        AppSettings.setRateDialogDone(context, false);
        launch();
        click(shownDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(AppSettings.isRateDialogDone(context));
    }

    @Test
    public void anotherTimePostponesRateDialogOneDay() {
        // Time 1 lies far in the past, so the dialog shows at once.
        AppSettings.setRateDialogTime(context, 1);
        launch();
        // Neutral only moves the time forward, leaving the done flag false and the next launch
        // without a dialog.
        click(shownDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(AppSettings.isRateDialogDone(context));
        assertTrue(AppSettings.getRateDialogTime(context) > System.currentTimeMillis() / 1000);
        launch();
        assertNull(shownDialog());
    }

    @Test
    public void removeAdsOfferedAfterRatingUntilAccepted() {
        // With rating done, the dialog at launch is the remove-ads offer; its negative button
        // leaves the offer to come again.
        AppSettings.setRateDialogDone(context, true);
        launch();
        click(shownDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppSettings.isRemoveAdsShown(context));

        MainActivity activity = launch();
        // Accepting opens the Play store page and records the offer as shown, so the third launch
        // shows no dialog.
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(nextStartedUrl(activity).startsWith("https://play.google.com/store/apps/details?id="));
        launch();
        assertNull(shownDialog());
    }

    @Test
    public void toolbarToggleOpensDrawerAndBackClosesIt() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation toggle is found by type among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press closes the open drawer without finishing; only the second finishes
        // the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsStartTheirPagesAndCloseDrawer() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        int[] items = { R.id.nav_rate, R.id.nav_remove_ads, R.id.nav_privacy_policy };
        String[] pages = { "market://details?id=com.altefen.rues", "https://play.google.com/store/apps/details?id=",
                activity.getString(R.string.privacy_policy_url) };
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so settle is needed only for the close.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            assertTrue(nextStartedUrl(activity).startsWith(pages[i]));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // Following the rate and remove-ads items also sets their flags, as the positive buttons
        // of the dialogs do.
        assertTrue(AppSettings.isRateDialogDone(context));
        assertTrue(AppSettings.isRemoveAdsShown(context));
    }
}
