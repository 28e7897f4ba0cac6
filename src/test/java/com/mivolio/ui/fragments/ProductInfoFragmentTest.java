/*
 * Drives ProductInfoFragment inside a MainActivity started by Robolectric, using the services
 * AppRun starts, and checks what a product page shows, what it saves and where its buttons lead.
 * Each test calls open. It stores the token field as the saved "token", commits the fragment into
 * mainContainer with a back-stack entry, idles, waits for the API and keeps the root view in page.
 * The text, vis, count and click helpers all read from page, so they always look at the product
 * opened last. The two forbidden-answer tests go through wrongTokenPrompt, which swaps the token
 * before opening so the request is refused.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivolio.R;
import com.mivolio.model.Database;
import com.mivolio.ui.activities.MainActivity;

import helpers.AppHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoFragmentTest {
    /**
     * Barcode of the fully populated product that most tests use; the later asserts depend on its
     * store, review and image counts.
     */
    static final String GRINDER = "0038165002140";
    MainActivity activity;
    View page;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        activity = AppRun.start().get();
    }

    /**
     * open reads this instance field at call time, so wrongTokenPrompt can replace it before
     * opening; each test gets a new instance that starts from AppRun.TOKEN.
     */
    String token = AppRun.TOKEN;

    private View open(String barcode, boolean scanned) {
        AppHelper.saveString(activity, token, "token");
        // The scanned flag is passed for both flag arguments; only scanned opens write a History
        // row, as the first two tests check.
        ProductInfoFragment f = ProductInfoFragment.Companion.newInstance(barcode, scanned, scanned);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).addToBackStack(null).commit();
        // Idling first lets the commit run so the fragment starts its request; waiting before that
        // could return before anything was asked.
        AppRun.idle(100);
        AppRun.waitForApi();
        return page = f.getView();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int vis(int id) {
        return page.findViewById(id).getVisibility();
    }

    private int count(int id) {
        // Counts adapter items rather than laid-out rows, so the list needs no measuring.
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        // Idling lets work posted by the click run before the next assert, such as the list
        // growing or a fragment transaction.
        AppRun.idle(100);
    }

    /**
     * Used to tell whether a click replaced the product page or left it in place.
     */
    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    @Test
    public void scannedProductShowsItsPageAndGoesToHistory() {
        open(GRINDER, true);
        assertEquals("Brevano Conical Burr Coffee Grinder CBG-220", text(R.id.productTitle));
        // Runs of spaces are collapsed and the ends trimmed, so the spacing around the separators
        // is not part of the comparison.
        assertEquals("Home & Garden > Kitchen & Dining > Kitchen Appliances", text(R.id.productDescription).replaceAll(" +", " ").trim());
        assertEquals("CBG-220", text(R.id.mpn));
        assertEquals(View.GONE, vis(R.id.gender));
        assertEquals("6.9 in (L) x  4.7 in (W) x  13.4 in (H)", text(R.id.dimensions));
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Forward is enabled only before the last of the three pages, so indexes 1 and 2 test both
        // states, and going back to 1 checks that it enables again; back stays enabled at each
        // index.
        for (int item : new int[] {1, 2, 1}) { // swiped to the middle, the last, the middle again
            pager.setCurrentItem(item);
            assertEquals(item < 2, page.findViewById(R.id.forward).isEnabled());
            assertTrue(page.findViewById(R.id.back).isEnabled());
        }
        assertEquals(View.VISIBLE, vis(R.id.dots_indicator));
        assertEquals(5, count(R.id.featuresRecyclerView));
        // The rating is printed unrounded, so the expected text keeps every float digit.
        assertEquals("(4.3333335 Stars)", text(R.id.numberOfReviews));
        assertEquals(5, count(R.id.storeRecyclerView));
        // Each click adds up to five stores: 5 becomes 10, then 12 when only two remain, after
        // which the link is no longer visible.
        click(R.id.moreStoreTextView);
        assertEquals(10, count(R.id.storeRecyclerView));
        click(R.id.moreStoreTextView);
        assertEquals(12, count(R.id.storeRecyclerView));
        assertNotEquals(View.VISIBLE, vis(R.id.moreStoreTextView));
        assertEquals(5, count(R.id.reviewsRecyclerView));
        View review = ((RecyclerView) page.findViewById(R.id.reviewsRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("04.11.2023", ((TextView) review.findViewById(R.id.dateTime)).getText().toString()); // from 2023-11-04
        // One click shows the remaining reviews, taking 5 to 6, and hides the link.
        click(R.id.reviewsTextView);
        assertEquals(6, count(R.id.reviewsRecyclerView));
        assertNotEquals(View.VISIBLE, vis(R.id.reviewsTextView));
        // A scanned open writes exactly one History row, titled with the barcode type followed by
        // the code.
        assertEquals(1, new Database().getSavedHistory().size());
        assertEquals("EAN-13 0038165002140", new Database().getSavedHistory().get(0).getTitle());
    }

    @Test
    public void sparseProductsHideWhatTheyLackAndStillSave() {
        // An unscanned open writes no History; this product has contributors and only two stores,
        // so the more-stores link stays hidden.
        open("9781935574262", false);
        assertEquals(3, count(R.id.contributorsRecyclerView));
        assertEquals(2, count(R.id.storeRecyclerView));
        assertNotEquals(View.VISIBLE, vis(R.id.moreStoreTextView));
        assertEquals(0, new Database().getSavedHistory().size());
        // A product with no images, no reviews and no description: the page shows the no-image
        // view, hides the dots and the description, and keeps the stores section.
        open("5904728103317", false);
        assertEquals(View.VISIBLE, vis(R.id.noImage));
        assertNotEquals(View.VISIBLE, vis(R.id.dots_indicator));
        assertEquals("(Write a Review)", text(R.id.numberOfReviews));
        assertEquals(View.VISIBLE, vis(R.id.stores));
        assertEquals(View.GONE, vis(R.id.description));
        // Saving still works for a product this sparse, since a Saved row is found by its barcode
        // afterwards.
        click(R.id.save);
        assertNotNull(new Database().findSaved("5904728103317"));
    }

    @Test
    public void saveTogglesTheSavedRowAndTint() {
        open(GRINDER, false);
        ImageView save = page.findViewById(R.id.save);
        // The first click saves the product and tints the icon reddish; the second removes the row
        // and tints it white, so the tint follows the saved state.
        click(R.id.save);
        assertEquals(1, new Database().getSavedItems().size());
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.reddish), PorterDuff.Mode.SRC_ATOP), save.getColorFilter());
        click(R.id.save);
        assertNull(new Database().findSaved(GRINDER));
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP), save.getColorFilter());
    }

    @Test
    public void shareSendsTheProductLink() {
        open(GRINDER, false);
        click(R.id.share);
        // Share starts an activity rather than a fragment, so the intent is read from the
        // activity's shadow.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.itemfinder.example/" + GRINDER, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksOpenOutsideOrInTheWebPage() {
        open(GRINDER, false);
        RecyclerView stores = page.findViewById(R.id.storeRecyclerView);
        // Row 1 of the store list opens that store's link in an outside activity.
        stores.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://www.walmart.com/ip/burr-coffee-grinder/528817364", shadowOf(activity).getNextStartedActivity().getDataString());
        // outside and links are parallel arrays: clicking outside[i] must start a VIEW intent for
        // links[i], so entries are added to both in step.
        int[] outside = {R.id.amazon, R.id.eBay, R.id.addReview, R.id.editProduct, R.id.addStore};
        String site = "https://www.itemfinder.example/" + GRINDER;
        String[] links = {"https://www.amazon.com/s?k=" + GRINDER, "https://www.ebay.com/sch/i.html?_nkw=" + GRINDER,
                site + "#write-a-review", site + "#edit-product", site + "#add-store"};
        for (int i = 0; i < outside.length; i++) {
            click(outside[i]);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
        // None of the outside links replaced the page; only the Google button swaps in
        // WebViewFragment.
        assertTrue(shown() instanceof ProductInfoFragment);
        click(R.id.google);
        assertTrue(shown() instanceof WebViewFragment);
    }

    /**
     * Returns the dialog that is still showing and whose message contains "could not be loaded",
     * and fails if there is none; dialogs without a message view are skipped.
     */
    private AlertDialog wrongTokenPrompt() {
        token = "wrong";
        open(GRINDER, false);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && message.getText().toString().contains("could not be loaded")) return (AlertDialog) d;
        }
        throw new AssertionError("no retry prompt");
    }

    @Test
    public void forbiddenAnswerOffersRetryThatFetchesTheToken() {
        // The positive button retries: after the wait, a new token starting with "mv-" has been
        // saved and the product has loaded.
        wrongTokenPrompt().getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        AppRun.waitForApi();
        assertTrue(AppHelper.getString(activity, "token").startsWith("mv-"));
        assertEquals("Brevano Conical Burr Coffee Grinder CBG-220", text(R.id.productTitle));
    }

    @Test
    public void forbiddenAnswerCancelledOpensTheNoResultScreen() {
        // The negative button gives up, and the product page is replaced by ScanResponseFragment.
        wrongTokenPrompt().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle(100);
        assertTrue(shown() instanceof ScanResponseFragment);
    }
}
