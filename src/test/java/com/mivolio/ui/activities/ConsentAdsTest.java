/*
 * Checks MainActivity's consent flow and banner ads, with the test services started before each
 * test. Consent status is read through UserMessagingPlatform for the app context. The tests check
 * that a reset status is asked for again when the activity is recreated, and that a consent form
 * error is only printed. They also check that every tab and the product page hold one loaded
 * banner sized by getBannerAdSize.
 */
package com.mivolio.ui.activities;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.UserMessagingPlatform;
import com.mivolio.R;
import com.mivolio.ui.fragments.ProductInfoFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {

    @Before
    public void setUp() {
        AppRun.startServices();
    }

    private static int status() {
        return UserMessagingPlatform.getConsentInformation(AppRun.context()).getConsentStatus();
    }

    @Test
    public void consentFormShownOnEveryCreationWhileRequired() throws Exception {
        ActivityController<MainActivity> controller = AppRun.start();
        assertEquals(ConsentStatus.OBTAINED, status());
        // After the reset the status is no longer OBTAINED, so reading OBTAINED after recreate
        // shows that the new creation ran the consent form again.
        UserMessagingPlatform.getConsentInformation(AppRun.context()).reset();
        controller.recreate();
        AppRun.idle(100);
        assertEquals(ConsentStatus.OBTAINED, status());
    }

    @Test
    public void consentFormErrorIsOnlyLogged() throws Exception {
        MainActivity a = AppRun.start().get();
        // The stored status is forced to NOT_REQUIRED before checkConsent; the test expects this
        // path to end in the printed consent form error, with the status left at NOT_REQUIRED.
        a.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", ConsentStatus.NOT_REQUIRED).commit();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture the printed error, and it is put back
        // before the asserts run.
        System.setOut(new PrintStream(log, true));
        a.checkConsent();
        AppRun.idle(100);
        System.setOut(out);
        assertTrue(log.toString().contains("Consent form error"));
        assertEquals(ConsentStatus.NOT_REQUIRED, status());
    }

    private static void assertBanner(MainActivity a, Fragment fragment) {
        FrameLayout container = fragment.getView().findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView ad = (AdView) container.getChildAt(0);
        assertTrue(ad.isLoaded());
        // The banner's width must equal the adaptive size computed for its own container.
        assertEquals(a.getBannerAdSize(container).getWidth(), ad.getAdSize().getWidth());
    }

    @Test
    public void everyScreenLoadsAnAdaptiveBanner() throws Exception {
        MainActivity a = AppRun.start().get();
        View[] tabs = {a.getScanContainer(), a.getSearchContainer(), a.getHistoryContainer(), a.getSavedContainer()};
        for (View tab : tabs) {
            tab.performClick();
            AppRun.idle(100);
            // The search tab puts its fragment in homeContainerSearch, while the other three tabs
            // share homeContainer.
            int id = tab == a.getSearchContainer() ? R.id.homeContainerSearch : R.id.homeContainer;
            assertBanner(a, a.getSupportFragmentManager().findFragmentById(id));
        }
        a.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, ProductInfoFragment.Companion.newInstance("0038165002140", false, false))
                .commit();
        AppRun.waitForApi();
        assertBanner(a, a.getSupportFragmentManager().findFragmentById(R.id.mainContainer));
    }
}
