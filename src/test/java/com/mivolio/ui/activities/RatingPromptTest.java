/*
 * Tests MainActivity's review and rating dialogs, with open_counter set to 3 before each test. The
 * helpers show the review dialog, tap dialog buttons, and check open_counter, clicked_rate_key and
 * the rate parameter of the last rate_app analytics event. The tests cover opening the store from
 * Rate, the remind, dismiss and don't-bug paths, the not-great path and the counter threshold.
 */
package com.mivolio.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivolio.R;
import com.mivolio.ui.fragments.ProductInfoFragment;

import helpers.AppHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        a = AppRun.start().get();
        // 3 is the lowest counter at which the review dialog appears, as
        // reviewDialogOnlyFromThirdOpen checks with 2 and 4.
        AppHelper.putInt(a, 3, "open_counter");
    }

    private Dialog review() {
        Dialog before = ShadowDialog.getLatestDialog();
        a.maybeShowReviewDialog();
        // Comparing with the latest dialog before the call tells whether maybeShowReviewDialog
        // opened a new one; null means none was shown.
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    private static Dialog tap(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        AppRun.idle(0);
        assertFalse(dialog.isShowing());
        // Each tap must close its dialog; the latest dialog afterwards is the follow-up dialog if
        // one opened, else the same closed one.
        return ShadowDialog.getLatestDialog();
    }

    private void assertCounters(int open, int clicked, String event) {
        assertEquals(open, AppHelper.getInt(a, "open_counter"));
        assertEquals(clicked, AppHelper.getInt(a, "clicked_rate_key"));
        if (event != null) {
            FirebaseAnalytics.Event last = null;
            for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(a).getEvents()) {
                // Keeps the last rate_app event, so earlier events in the same test do not decide
                // the check.
                if (e.name.equals("rate_app")) last = e;
            }
            assertEquals(event, last.params.getString("rate"));
        }
    }

    @Test
    public void productPageShowsReviewDialogAndRateOpensStore() {
        a.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, ProductInfoFragment.Companion.newInstance("0038165002140", false, false))
                .commit();
        AppRun.waitForApi();
        Dialog rate = tap(ShadowDialog.getLatestDialog(), R.id.greatBtn);
        assertTrue(rate.isShowing());
        assertCounters(3, 0, "Great");
        tap(rate, R.id.rateBtn);
        // After Rate the open counter is -1 and the clicked flag is 1;
        // openCounterStaysWithinItsRange in MLKitFragmentTest shows that -1 stays put on later
        // scans.
        assertCounters(-1, 1, null);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
    }

    @Test
    public void rateDialogOtherChoices() {
        tap(tap(review(), R.id.greatBtn), R.id.remindMeBtn);
        assertCounters(0, 0, "Great");
        AppHelper.putInt(a, 3, "open_counter");
        Dialog rate = tap(review(), R.id.greatBtn);
        rate.dismiss();
        AppRun.idle(0);
        assertCounters(0, 0, null);
        AppHelper.putInt(a, 3, "open_counter");
        tap(tap(review(), R.id.greatBtn), R.id.dontBugBtn);
        assertCounters(-1, 1, null);
        // After don't bug me, the next started activity is not a store view intent.
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void reviewDialogNotGreatAndDontBugMe() {
        Dialog issue = tap(review(), R.id.notGreatBtn);
        assertTrue(issue.isShowing());
        assertCounters(0, 1, "Not great");
        tap(issue, R.id.closeBtn);
        AppHelper.putInt(a, 3, "open_counter");
        tap(review(), R.id.dontBugBtn);
        assertCounters(-1, 1, "Don't bug me again");
    }

    @Test
    public void reviewDialogOnlyFromThirdOpen() {
        AppHelper.putInt(a, 2, "open_counter");
        assertNull(review());
        AppHelper.putInt(a, 4, "open_counter");
        assertTrue(review().isShowing());
    }
}
