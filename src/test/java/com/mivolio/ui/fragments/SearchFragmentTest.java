/*
 * Drives SearchFragment, the search tab of MainActivity, against AppRun's services. type sets the
 * field and fires the search action, waiting for the API if asked. list measures and lays out the
 * results at 480 by 800 so that view holders and scrolling work. scrollToEnd scrolls far down,
 * waits and returns the item count, which grows when paging fetches more, and detail returns what
 * mainContainer shows. One test runs a local HttpServer as the default proxy, so it can record
 * page requests and drop connections.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.assertEquals;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mivolio.R;
import com.mivolio.model.Database;
import com.mivolio.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;
import helpers.AppHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.net.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private MainActivity main;
    private SearchFragment search;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        // The token is saved before the activity starts, so the first search is already
        // authorised.
        AppHelper.saveString(AppRun.context(), AppRun.TOKEN, "token");
        main = AppRun.start().get();
        main.getSearchContainer().performClick();
        AppRun.idle(100);
        search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainerSearch);
    }

    @Test
    public void searchListsPagesWritesHistoryAndOpensProduct() {
        type("coffee", true);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        // The first page holds ten results, and the query has been written as a History row.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("Brevano Conical Burr Coffee Grinder CBG-220", ((TextView) row.findViewById(R.id.productTitle)).getText().toString());
        assertEquals("Home & Garden > Kitchen & Dining > Kitchen Appliances > Coffee Grinders",
                ((TextView) row.findViewById(R.id.productCategory)).getText().toString());
        assertEquals("coffee", new Database().getSavedHistory().get(0).getTitle());
        // Scrolling loads a second page of two, taking the count from 10 to 12; the next scroll
        // gets an empty page and the count stays 12.
        assertEquals(12, scrollToEnd());
        assertEquals(12, scrollToEnd()); // the empty third page ends paging, no no-result screen
        // An empty later page must not open the no-result screen, so mainContainer stays empty.
        assertEquals(null, detail());
        // Scrolling back to the top gives row 1 a holder again.
        list().scrollToPosition(0);
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle(100);
        assertEquals("9781935574262", detail().getArguments().getString("barcode"));
        // A new query replaces the list with 3 results and adds a second History row.
        type("brevano", true); // a new search replaces the list
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(2, new Database().getSavedHistory().size());
    }

    @Test
    public void digitsOfSevenToFourteenOpenTheProductOthersSearchText() {
        // Input of only digits, 7 or 14 long, opens the product directly with the text as its
        // barcode and writes no History; no API wait is needed because no search is made.
        for (String code : new String[] {"1234567", "12345678901234"}) {
            type(code, false);
            // The product fragment is committed asynchronously; running pending transactions makes
            // it visible to detail.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(code, ((ProductInfoFragment) detail()).getArguments().getString("barcode"));
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        assertEquals(0, new Database().getSavedHistory().size());
        // Six digits are outside that range, so the text is searched; with no results the
        // no-result screen opens with the text as its "search" argument, and History gets one row.
        type("123456", true);
        assertEquals("123456", ((ScanResponseFragment) detail()).getArguments().getString("search"));
        assertEquals(1, new Database().getSavedHistory().size());
    }

    @Test
    public void clearButtonAndEmptyFieldResetTheList() {
        for (int way = 0; way < 2; way++) {
            type("coffee", true);
            // Both the clear button and emptying the field must reset the list to the start
            // screen, with clear hidden as invisible rather than gone.
            if (way == 0) search.clearSearch.performClick(); else search.editText.setText("");
            assertEquals(0, list().getAdapter().getItemCount());
            assertEquals(View.GONE, search.productsRecyclerView.getVisibility());
            assertEquals(View.VISIBLE, search.startSearchingContainer.getVisibility());
            assertEquals(View.INVISIBLE, search.clearSearch.getVisibility());
        }
    }

    @Test
    public void showSearchWithRejectedTokenFetchesANewOneAndRetries() {
        // The server rejects this stored token, so the search must fetch a new one and retry.
        AppHelper.saveString(AppRun.context(), "revoked", "token");
        main.showSearch("coffee");
        main.getSupportFragmentManager().executePendingTransactions();
        main.showSearch("coffee"); // replaces the first search before its 403 arrives
        AppRun.waitForApi();
        // The second showSearch may have put a new fragment in the container, so it is looked up
        // again.
        search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainerSearch);
        assertEquals("coffee", search.editText.getText().toString());
        assertEquals(10, list().getAdapter().getItemCount());
        // The fetched token has replaced the rejected one in storage.
        assertEquals(AppRun.TOKEN, AppHelper.getSavedString(AppRun.context(), "token"));
        assertEquals(0, new Database().getSavedHistory().size()); // the retry writes no History row
        // when no new token can be had, the no-result screen opens for the text
        AppHelper.saveString(AppRun.context(), "revoked", "token");
        // The token fetch fails this time as well, so the search falls back to the no-result
        // screen.
        FirebaseFirestore.failNextRead(new IllegalStateException("offline"));
        main.showSearch("tea");
        AppRun.waitForApi();
        assertEquals("tea", detail().getArguments().getString("search"));
    }

    /**
     * A product API, reached as the app's HTTP proxy, with ten products on every page; while down,
     * it drops each connection unanswered.
     */
    @Test
    public void scrollingAsksForAtMostFivePages() throws Exception {
        // Records the page parameter of each request that was answered, in order; it is
        // synchronized because the server handler runs on another thread.
        List<String> pages = Collections.synchronizedList(new ArrayList<>());
        AtomicBoolean down = new AtomicBoolean();
        // Port 0 takes any free loopback port.
        HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        api.createContext("/", exchange -> {
            if (down.get()) {
                // Closing without a response makes the client see a failed request instead of an
                // answer.
                exchange.close();
                return;
            }
            // Keeps only the text after "page=" in the query.
            pages.add(exchange.getRequestURI().getQuery().replaceAll(".*page=", ""));
            // Every page answers with ten products titled T, so paging never sees a short page and
            // runs up to its own limit.
            byte[] body = ("{\"products\":[" + String.join(",", Collections.nCopies(10, "{\"title\":\"T\"}")) + "]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        ProxySelector original = ProxySelector.getDefault();
        // Every connection the app opens, whatever its host, goes to the local server; the old
        // selector is restored in finally so that other tests use it.
        ProxySelector.setDefault(ProxySelector.of(api.getAddress()));
        try {
            type("tea", true);
            down.set(true);
            scrollToEnd(); // the second page is lost on the way
            down.set(false);
            list().scrollBy(0, -1); // and asked for again on the next scroll
            // Six more scrolls still ask only for pages 1 to 5 and show 50 items: page 2 is asked
            // for again after it was lost, and paging stops at five.
            for (int i = 0; i < 6; i++) scrollToEnd();
            assertEquals(List.of("1", "2", "3", "4", "5"), pages);
            assertEquals(50, list().getAdapter().getItemCount());
            down.set(true);
            // With the server down, a new search gets no answer and opens the no-result screen.
            type("tea", true); // a search that gets no answer opens the no-result screen
            assertEquals("tea", detail().getArguments().getString("search"));
        } finally {
            ProxySelector.setDefault(original);
            api.stop(0);
        }
    }

    private void type(String text, boolean waitForApi) {
        search.editText.setText(text);
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        if (waitForApi) AppRun.waitForApi();
    }

    private RecyclerView list() {
        RecyclerView list = search.productsRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private int scrollToEnd() {
        // A distance far larger than the content reaches the last row, which is what triggers
        // loading the next page.
        list().scrollBy(0, 100000);
        AppRun.waitForApi();
        return list().getAdapter().getItemCount();
    }

    private Fragment detail() {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }
}
