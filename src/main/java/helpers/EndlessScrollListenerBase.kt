/*
 * Subclasses supply the paging state through isLoadingMore and isLastPage, and the fetch through
 * loadMore; onScrolled checks them on every scroll event.
 */
package helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the last visible row is near the end of the list, unless
 * isLoadingMore or isLastPage says no more should be asked for now.
 */
abstract class EndlessScrollListenerBase(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    abstract fun isLoadingMore(): Boolean
    abstract fun isLastPage(): Boolean
    abstract fun loadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // With 20 rows, a load starts once row 18 is visible (18 >= 20 - 2). The check runs on
        // every scroll step, so loadMore must make isLoadingMore true or it fires again.
        // totalItemCount > 0 stops an empty list, whose last visible position is -1, from passing.
        if (!isLoadingMore() && !isLastPage() && totalItemCount > 0 &&
            lastVisibleItem >= totalItemCount - VISIBLE_THRESHOLD
        ) {
            loadMore()
        }
    }

    companion object {
        /** The next page is asked for once the last visible row is this close to the list's end. */
        private const val VISIBLE_THRESHOLD = 2
    }
}
