/*
 * Tests WebViewFragment as reached from the product page's Google button: setUp opens the grinder
 * page, clicks google and keeps the WebView. The ParseResult shadow stands in for
 * FileChooserParams.parseResult, returning the intent's single data Uri on RESULT_OK and null
 * otherwise, so chooser results can be read under Robolectric. One test covers the page load and
 * the back button. The other checks that a chooser request is answered once, and that a request
 * replaced by a newer one is answered with null.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import android.widget.TextView;

import com.mivolio.R;
import com.mivolio.ui.activities.MainActivity;

import core.AffiliateLinks;
import helpers.AppHelper;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWebView;
import testing.AppRun;

/** The host has no WebView provider: parseResult reads a single pick as the platform does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewFragmentTest.ParseResult.class)
public class WebViewFragmentTest {
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ParseResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // A cancelled result, or one with no data, gives null, the same answer as picking
            // nothing.
            return resultCode == Activity.RESULT_OK && data != null ? new Uri[] {data.getData()} : null;
        }
    }

    static final String GRINDER = "0038165002140";
    MainActivity activity;
    WebView web;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        activity = AppRun.start().get();
        AppHelper.saveString(activity, AppRun.TOKEN, "token");
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, ProductInfoFragment.Companion.newInstance(GRINDER, false, false)).addToBackStack(null).commit();
        AppRun.idle(100);
        AppRun.waitForApi();
        shown().getView().findViewById(R.id.google).performClick();
        AppRun.idle(100);
        web = shown().getView().findViewById(R.id.webView);
    }

    private androidx.fragment.app.Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    @Test
    public void productLinkLoadsItsPageInTheApp() {
        ShadowWebView shadow = shadowOf(web);
        // The loaded URL is the one AffiliateLinks builds for "google" and the barcode.
        assertEquals(AffiliateLinks.buildUrl("google", GRINDER), shadow.getLastLoadedUrl());
        assertEquals("Online store", ((TextView) shown().getView().findViewById(R.id.screenTitle)).getText().toString());
        View progress = shown().getView().findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The progress bar stays visible until the client's onPageFinished is called by hand,
        // since nothing loads under Robolectric.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertNotEquals(View.VISIBLE, progress.getVisibility());
        // Back pops the web page and returns to the product page.
        shown().getView().findViewById(R.id.goBack).performClick();
        AppRun.idle(100);
        assertTrue(shown() instanceof ProductInfoFragment);
    }

    /**
     * Calls the fragment's chrome client as the WebView would for a file input, with fixed params
     * for a single file of any type, and returns whether the client took the request.
     */
    private boolean choose(ValueCallback<Uri[]> callback) {
        return shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });
    }

    @Test
    public void fileChooserResultAnswersThePendingRequestOnce() {
        List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        // Both requests are accepted; the second replaces the first, which is answered at once
        // with null.
        assertTrue(choose(first::add));
        assertTrue(choose(second::add));
        assertEquals(1, first.size());
        assertNull(first.get(0));
        // The chooser is started for a result, as a GET_CONTENT intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent picked = new Intent().setData(Uri.parse("content://files/1"));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked);
        // The same result arrives twice but must reach the second callback only once.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked);
        AppRun.idle(100);
        assertEquals(1, second.size());
        // The picked Uri arrives as the only element of the array.
        assertEquals(Uri.parse("content://files/1"), ((Uri[]) second.get(0))[0]);
    }
}
