/*
 * Drives MainActivity's bottom tabs under Robolectric. It checks which fragment each tab shows,
 * the screen title, the tab highlight colour and the tab index stored under orientation_key.
 * Further tests cover restoring the tab after recreation, returning to the scan tab when backing
 * out of a product page, and saving a token on start when a Firestore read fails.
 */
package com.mivolio.ui.activities;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.mivolio.R;
import com.mivolio.ui.fragments.HistoryFragment;
import com.mivolio.ui.fragments.MLKitFragment;
import com.mivolio.ui.fragments.ProductInfoFragment;
import com.mivolio.ui.fragments.SavedFragment;
import com.mivolio.ui.fragments.SearchFragment;

import helpers.AppHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppRun.startServices();
    }

    /**
     * A tab passes when its container holds a shown fragment of the expected type, the title
     * matches, and only the selected tab's text is in the reddish colour.
     */
    private static void assertTab(MainActivity a, int container, Class<?> type, int title, TextView tab) {
        Fragment shown = a.getSupportFragmentManager().findFragmentById(container);
        assertTrue(type.isInstance(shown));
        assertTrue(shown.getView().isShown());
        assertEquals(a.getString(title), a.getScreenTitle().getText().toString());
        int reddish = ContextCompat.getColor(a, R.color.reddish);
        for (TextView t : new TextView[] {a.getScanTxt(), a.getSearchTxt(), a.getHistoryTxt(), a.getSavedTxt()}) {
            // Both sides must agree, so the selected tab must be reddish and every other tab must
            // not be.
            assertEquals(t == tab, t.getCurrentTextColor() == reddish);
        }
    }

    @Test
    public void tabsSwitchScreenTitleAndHighlight() throws Exception {
        MainActivity a = AppRun.start().get();
        assertTab(a, R.id.homeContainer, MLKitFragment.class, R.string.scan, a.getScanTxt());
        View[] taps = {a.getSearchContainer(), a.getHistoryContainer(), a.getSavedContainer(), a.getScanContainer()};
        int[] containers = {R.id.homeContainerSearch, R.id.homeContainer, R.id.homeContainer, R.id.homeContainer};
        Class<?>[] types = {SearchFragment.class, HistoryFragment.class, SavedFragment.class, MLKitFragment.class};
        int[] titles = {R.string.search, R.string.history, R.string.saved, R.string.scan};
        TextView[] tabs = {a.getSearchTxt(), a.getHistoryTxt(), a.getSavedTxt(), a.getScanTxt()};
        // Taps go search, history, saved, scan, so the stored index after tap i is (i + 1) % 4: 1,
        // 2, 3, then 0 for scan.
        for (int i = 0; i < 4; i++) {
            taps[i].performClick();
            AppRun.idle(100);
            assertTab(a, containers[i], types[i], titles[i], tabs[i]);
            assertEquals((i + 1) % 4, AppHelper.getInt(a, "orientation_key"));
        }
    }

    @Test
    public void recreatedActivityComesBackOnSavedTab() throws Exception {
        ActivityController<MainActivity> controller = AppRun.start();
        // History is chosen before recreate, so the restored activity must come back on that tab
        // and not on the default scan tab.
        controller.get().getHistoryContainer().performClick();
        AppRun.idle(100);
        controller.recreate();
        AppRun.idle(100);
        MainActivity a = controller.get();
        assertTab(a, R.id.homeContainer, HistoryFragment.class, R.string.history, a.getHistoryTxt());
    }

    @Test
    public void backFromProductPageGoesToScanTab() throws Exception {
        MainActivity a = AppRun.start().get();
        a.getSavedContainer().performClick();
        AppRun.idle(100);
        a.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, ProductInfoFragment.Companion.newInstance("0038165002140", false, false))
                .addToBackStack("productInfo").commit();
        AppRun.waitForApi();
        // Back from the product page clears mainContainer and, although saved was the last tab,
        // lands on the scan tab with index 0.
        a.onBackPressed();
        AppRun.idle(100);
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.mainContainer));
        assertTab(a, R.id.homeContainer, MLKitFragment.class, R.string.scan, a.getScanTxt());
        assertEquals(0, AppHelper.getInt(a, "orientation_key"));
    }

    @Test
    public void onStartWithoutTokenRequestsIt() throws Exception {
        // The next Firestore read is set to fail, so that read saves nothing; the assert still
        // expects MainActivity's start to save AppRun.TOKEN.
        FirebaseFirestore.failNextRead(new Exception("splash read fails"));
        MainActivity a = AppRun.start().get();
        assertEquals(AppRun.TOKEN, AppHelper.getSavedString(a, "token"));
    }
}
