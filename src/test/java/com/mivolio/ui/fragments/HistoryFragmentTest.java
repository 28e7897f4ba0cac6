/*
 * Tests HistoryFragment with three entries saved through Database before the history tab is
 * opened: one scanned product and two text searches, each keyed by its timestamp. The tests check
 * newest-first order, that a scanned row opens its product page, and that a search row reruns the
 * search on the search tab. They also cover selection mode with its checkboxes, and the remove,
 * clear-all and empty-state buttons. Rows are found by laying out the RecyclerView at a fixed size
 * each time one is needed.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.mivolio.R;
import com.mivolio.model.Database;
import com.mivolio.model.History;
import com.mivolio.ui.activities.MainActivity;
import helpers.AppHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private MainActivity main;
    private HistoryFragment history;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        AppHelper.saveString(AppRun.context(), AppRun.TOKEN, "token");
        main = AppRun.start().get();
        // a scanned product and two text searches
        add("Grinder", "0038165002140", 1000);
        add("coffee", "", 3000);
        add("tea", "", 2000);
        open();
    }

    @Test
    public void listsNewestFirstOpensScannedProductAndRerunsSearch() {
        assertEquals("coffee", title(0));
        assertEquals("tea", title(1));
        assertEquals("Grinder", title(2));
        // Row 2 is the scanned entry, so it opens a product page for its barcode in mainContainer.
        row(2).performClick();
        AppRun.idle(100);
        assertEquals("0038165002140", main.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getArguments().getString("barcode"));
        // The product page is popped at once so that the next tap acts on the history list again.
        main.getSupportFragmentManager().popBackStackImmediate();
        row(0).performClick();
        AppRun.waitForApi();
        assertEquals(main.getString(R.string.search), main.getScreenTitle().getText().toString());
        assertEquals(View.VISIBLE, main.getHomeContainerSearch().getVisibility());
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainerSearch);
        assertEquals("coffee", search.editText.getText().toString());
        // The rerun search for coffee is expected to show 10 results.
        assertEquals(10, search.productsRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void selectRemoveCheckedClearAllThenEmptyStateButtons() {
        View bottomBar = main.findViewById(R.id.bottomBar);
        // A long press enters selection mode and checks the pressed row.
        row(0).performLongClick();
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, box(i).getVisibility());
        assertTrue(box(0).isChecked());
        assertEquals(View.VISIBLE, history.remove.getVisibility());
        assertEquals(ContextCompat.getColor(main, R.color.reddish), history.clearHistory.getCurrentTextColor());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        box(1).performClick();
        // Checking row 1 and unchecking row 0 leaves only tea selected, so remove deletes tea and
        // Grinder moves up to position 1.
        box(0).performClick();
        assertTrue(box(1).isChecked() && !box(0).isChecked());
        history.remove.performClick();
        assertEquals(2, new Database().getSavedHistory().size());
        assertEquals("Grinder", title(1));
        // After remove, selection mode ends and the checkboxes and the remove button are gone.
        assertEquals(View.GONE, box(0).getVisibility());
        assertEquals(View.GONE, history.remove.getVisibility());
        row(0).performLongClick();
        history.clearHistory.performClick();
        assertEquals(0, new Database().getSavedHistory().size());
        assertEquals(View.VISIBLE, history.noHistoryContainer.getVisibility());
        history.searchProductBtn.performClick();
        AppRun.idle(100);
        assertEquals(View.VISIBLE, main.getHomeContainerSearch().getVisibility());
        // The empty-state search button moved to the search tab, so history is opened again before
        // the scan button is tried.
        open();
        history.scanBarcodeBtn.performClick();
        AppRun.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof MLKitFragment);
    }

    private static void add(String title, String barcode, long time) {
        History entry = new History();
        entry.setTitle(title);
        entry.setBarcode(barcode);
        // An empty barcode marks a text search, and any other barcode marks a scanned product.
        entry.setScanned(!barcode.isEmpty());
        entry.setTimeStamp(time);
        // The realm id reuses the timestamp, so each entry gets a distinct id.
        entry.setRealmId(time);
        new Database().createNewHistoryObject(entry);
    }

    private void open() {
        main.getHistoryContainer().performClick();
        AppRun.idle(100);
        assertEquals(main.getString(R.string.history), main.getScreenTitle().getText().toString());
        history = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    private View row(int position) {
        RecyclerView list = history.historyRecyclerView;
        // Measuring and laying out at 480 by 800 before each lookup lets the RecyclerView bind its
        // rows; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.productTitle)).getText().toString();
    }

    private CheckBox box(int position) {
        return row(position).findViewById(R.id.checkBox);
    }
}
