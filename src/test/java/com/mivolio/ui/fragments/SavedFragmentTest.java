/*
 * Exercises SavedFragment, the list of saved products behind MainActivity's saved tab. setUp
 * writes three Saved rows straight into Database with different timestamps and opens the tab. The
 * row, text and box helpers measure and lay out the RecyclerView at 480 by 800 before fetching a
 * view holder, because holders exist only for laid-out rows. The tests enter selection mode with a
 * long-click, then remove the checked rows or clear them all, and check both the list and
 * Database. The last test saves products through their real pages, reached from search, instead of
 * through add.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.mivolio.R;
import com.mivolio.model.Database;
import com.mivolio.model.Saved;
import com.mivolio.ui.activities.MainActivity;
import helpers.AppHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class SavedFragmentTest {
    private MainActivity main;
    private SavedFragment saved;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        main = AppRun.start().get();
        // The timestamps set the order: Kettle 3000, Grinder 2000, Mug 1000, so newest-first puts
        // Kettle at 0 and Mug at 2.
        add("Grinder", "0038165002140", 2000);
        add("Kettle", "0032216005630", 3000);
        add("Mug", "0711142012393", 1000);
        open();
    }

    @Test
    public void listsNewestFirstAndOpensTheProduct() {
        assertEquals("Kettle", text(0, R.id.productTitle));
        // The stored description, written without spaces, is shown with spaced separators and
        // without its last level.
        assertEquals("Home & Garden > Kitchen & Dining > Kitchenware", text(0, R.id.description));
        assertEquals("Grinder", text(1, R.id.productTitle));
        row(1).performClick();
        AppRun.idle(100);
        // Clicking row 1, Grinder, opens a page whose "barcode" argument is that row's barcode.
        assertEquals("0038165002140", main.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getArguments().getString("barcode"));
    }

    @Test
    public void selectRemoveCheckedClearAllThenEmptyStateButtons() {
        // A long-click on Mug enters selection mode: every row shows a checkbox, the pressed row
        // starts checked, and Remove, a reddish Clear all and the bottom bar appear.
        row(2).performLongClick();
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, box(i).getVisibility());
        assertTrue(box(2).isChecked());
        assertEquals(View.VISIBLE, saved.remove.getVisibility());
        assertEquals(ContextCompat.getColor(main, R.color.reddish), saved.clearAll.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBar).getVisibility());
        // Checking Kettle and unchecking Mug leaves only Kettle selected, so Remove deletes Kettle
        // and Grinder moves to the top.
        box(0).performClick();
        box(2).performClick();
        assertTrue(box(0).isChecked() && !box(2).isChecked());
        saved.remove.performClick();
        assertEquals(2, new Database().getSavedItems().size());
        assertEquals("Grinder", text(0, R.id.productTitle));
        assertEquals(View.GONE, box(0).getVisibility());
        // Removal ends selection mode: the checkboxes are gone and the bottom bar is invisible
        // rather than gone.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bottomBar).getVisibility());
        row(0).performLongClick();
        saved.clearAll.performClick();
        assertEquals(0, new Database().getSavedItems().size());
        // Once every row is cleared the empty-state container shows; its search and scan buttons
        // are tested next.
        assertEquals(View.VISIBLE, saved.savedContainer.getVisibility());
        saved.searchProductBtn.performClick();
        AppRun.idle(100);
        assertEquals(View.VISIBLE, main.getHomeContainerSearch().getVisibility());
        // The search button left the saved tab, so the tab is opened again before the scan button
        // is clicked.
        open();
        saved.scanBarcodeBtn.performClick();
        AppRun.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof MLKitFragment);
    }

    /** Issue 16: what Remove and Clear all delete stays deleted when the rows are bound again. */
    @Test
    public void productsSavedFromTheirPagesStayClearedAfterRemoveAndClearAll() {
        // Starts with no saved rows, so only products saved from their pages are counted.
        new Database().deleteAllSavedItems();
        AppHelper.saveString(main, AppRun.TOKEN, "token");
        main.getSearchContainer().performClick();
        AppRun.idle(100);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainerSearch);
        search.editText.setText("brevano");
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitForApi();
        // The results list needs a layout before a view holder can be fetched; position 1 is a
        // result of the "brevano" search.
        search.productsRecyclerView.layout(0, 0, 480, 800);
        search.productsRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        saveShownProduct();
        // A query of digits opens the product page directly, so the second save needs no result
        // row.
        search.editText.setText("0711142012393");
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        saveShownProduct();
        open();
        assertEquals(2, saved.savedRecyclerView.getAdapter().getItemCount());
        // Opening a saved row and coming back makes the list bind its rows again before Remove and
        // Clear all run.
        row(0).performClick();
        AppRun.idle(100);
        main.getSupportFragmentManager().popBackStackImmediate();
        open();
        row(0).performLongClick();
        saved.remove.performClick();
        AppRun.idle(100);
        assertEquals(1, new Database().getSavedItems().size());
        row(0).performLongClick();
        saved.clearAll.performClick();
        AppRun.idle(100); // the next frame binds the rows again
        assertEquals(View.VISIBLE, saved.savedContainer.getVisibility());
        // Going to the scan tab and then reopening the saved tab builds the list from Database
        // again, so rows that were deleted must not come back.
        main.getScanContainer().performClick();
        AppRun.idle(100);
        open();
        assertEquals(View.VISIBLE, saved.savedContainer.getVisibility());
        assertEquals(0, new Database().getSavedItems().size());
    }

    /**
     * Waits for the product page to load, saves it, then pops back to the search screen.
     */
    private void saveShownProduct() {
        AppRun.idle(100);
        AppRun.waitForApi();
        main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView().findViewById(R.id.save).performClick();
        main.getSupportFragmentManager().popBackStackImmediate();
    }

    /** As the product page's save button stores it (realmId from the barcode). */
    private static void add(String title, String barcode, long time) {
        Saved item = new Saved();
        item.setProductTitle(title);
        item.setBarcode(barcode);
        // The barcode parsed as a long becomes the id, so each barcode maps to one id.
        item.setRealmId(Long.parseLong(barcode));
        item.setTimeStamp(time);
        item.setProductDescription("Home & Garden>Kitchen & Dining>Kitchenware>Kettles");
        new Database().createNewSavedObject(item);
    }

    /**
     * Clicks the saved tab, checks that the screen title changed, and fetches the fragment again,
     * since homeContainer may hold a new instance after each open.
     */
    private void open() {
        main.getSavedContainer().performClick();
        AppRun.idle(100);
        assertEquals(main.getString(R.string.saved), main.getScreenTitle().getText().toString());
        saved = (SavedFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    /**
     * Measuring and laying out before every lookup makes a holder exist for the position even
     * after the data has changed.
     */
    private View row(int position) {
        RecyclerView list = saved.savedRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private CheckBox box(int position) {
        return row(position).findViewById(R.id.checkBox);
    }
}
