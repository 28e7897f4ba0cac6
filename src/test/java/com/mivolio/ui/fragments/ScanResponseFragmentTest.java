/*
 * Checks ScanResponseFragment, the no-result screen, which opens when a scanned barcode is not
 * found, when a text search returns nothing, or when it is created with no query. opened clears
 * pending intents, clicks a button and reports the next started activity as its action and data,
 * or null when the click stayed inside the app. logged returns the content_type of the last
 * analytics event with a given name. Used together, they show that each search button opens the
 * right outside link and logs the query.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivolio.R;
import com.mivolio.ui.activities.MainActivity;

import helpers.AppHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ScanResponseFragmentTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        activity = AppRun.start().get();
        // A valid token is stored, so failures here come from unknown products, not from a refused
        // token.
        AppHelper.saveString(activity, AppRun.TOKEN, "token");
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private String opened(int id) {
        // Clearing first means a null result shows that this click started nothing.
        shadowOf(activity).clearNextStartedActivities();
        view(id).performClick();
        AppRun.idle(100);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    private String logged(String name) {
        String query = null;
        // Each match overwrites the last, so the latest event with that name wins; the result is
        // null when none was logged.
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(activity).getEvents())
            if (e.name.equals(name)) query = e.params.getString("content_type");
        return query;
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    @Test
    public void unknownScannedBarcodeOffersSearchesAndAddingIt() {
        // v is the prefix that every outside link shares; the barcode is one the lookup does not
        // find.
        String code = "1111111111111", v = "android.intent.action.VIEW https://www.";
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, ProductInfoFragment.Companion.newInstance(code, true, true)).addToBackStack(null).commit();
        AppRun.idle(100);
        AppRun.waitForApi();
        // The unknown barcode made the product page hand over to the no-result screen.
        assertTrue(shown() instanceof ScanResponseFragment);
        assertEquals("Product info", ((TextView) view(R.id.screenTitle)).getText().toString());
        assertTrue(((TextView) view(R.id.textView2)).getText().toString().contains("for this barcode"));
        // The message ends with a blank line followed by the query.
        assertTrue(((TextView) view(R.id.textView2)).getText().toString().endsWith("\n\n" + code));
        assertEquals(v + "amazon.com/s?k=" + code, opened(R.id.amazonSearch));
        assertEquals(code, logged("search_amazon"));
        assertEquals(v + "ebay.com/sch/i.html?_nkw=" + code, opened(R.id.ebaySearch));
        assertEquals(code, logged("search_ebay"));
        assertEquals(View.VISIBLE, view(R.id.addBarcode).getVisibility());
        assertEquals(v + "shop-scan.example/add-item#" + code, opened(R.id.addBarcode));
        assertEquals(code, logged("add_barcode"));
        // Google does not leave the app: no intent is started and WebViewFragment replaces the
        // screen, but the search is still logged.
        assertNull(opened(R.id.googleSearch));
        assertTrue(shown() instanceof WebViewFragment);
        assertEquals(code, logged("search_google"));
        activity.getSupportFragmentManager().popBackStack();
        AppRun.idle(100);
        // Back starts nothing and pops the no-result screen, which leaves mainContainer empty.
        assertNull(opened(R.id.goBack));
        assertNull(shown());
    }

    @Test
    public void textSearchWithoutResultsHidesAddBarcode() {
        activity.showSearch("zebra lamp");
        AppRun.idle(100);
        AppRun.waitForApi();
        assertTrue(shown() instanceof ScanResponseFragment);
        // Add barcode applies only to barcodes, so it is hidden for a text query.
        assertEquals(View.GONE, view(R.id.addBarcode).getVisibility());
        assertTrue(((TextView) view(R.id.textView2)).getText().toString().endsWith("this search…yet.\n\nzebra lamp"));
        // The space in the query is percent-encoded as %20 in the link.
        assertEquals("android.intent.action.VIEW https://www.amazon.com/s?k=zebra%20lamp", opened(R.id.amazonSearch));
    }

    @Test
    public void withoutQueryNothingOpens() {
        // Created without arguments, so there is no query to search for.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, new ScanResponseFragment()).addToBackStack(null).commit();
        AppRun.idle(100);
        // The plain no-result text shows, and each search button neither opens anything, changes
        // the screen nor logs an event.
        assertEquals(activity.getString(R.string.no_result), ((TextView) view(R.id.textView2)).getText().toString());
        for (int id : new int[] {R.id.googleSearch, R.id.amazonSearch, R.id.ebaySearch}) {
            assertNull(opened(id));
            assertTrue(shown() instanceof ScanResponseFragment);
        }
        assertNull(logged("search_google"));
    }
}
