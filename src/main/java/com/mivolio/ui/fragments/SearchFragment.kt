/*
 * Runs product search for a query that is passed in or typed, and shows the results in a
 * RecyclerView above an adaptive banner ad. A digit-only query of 7 to 14 characters is treated as
 * a barcode and opens ProductInfoFragment instead. Other queries go through submitSearch, then
 * searchByInput, then searchProducts. Returned pages feed showProducts, and failures go to
 * handleError and endFailedRequest. The fields page, loading, paginating, products and hasSearched
 * are shared by the network callback, the scroll listener, the text watcher and the token retry
 * path. A missing or rejected token triggers requestToken with this fragment as the RetryCallback,
 * and the outcome returns through onRetry or onError.
 */
package com.mivolio.ui.fragments

import adapters.ProductAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import callbacks.RetryCallback
import com.mivolio.R
import com.mivolio.model.Database
import com.mivolio.model.History
import com.mivolio.model.Product
import com.mivolio.model.Products
import com.mivolio.ui.activities.MainActivity
import com.mivolio.util.BarcodeApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import helpers.EndlessScrollListenerBase
import helpers.AppHelper
import network.ProductApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragment : BaseFragment(), RetryCallback {

    /**
     * Created in onCreate and used only by saveHistory to write History rows.
     */
    private lateinit var database: Database
    /**
     * Empty until it is read from the saved "token" string. submitSearch and searchByInput request
     * a new token instead of searching while it is empty, and onRetry reloads it.
     */
    private var token = ""
    /**
     * Read from the arguments in onCreate. When it is null, runInitialQuery skips searching and
     * only requests a token.
     */
    private var query: String? = null


    /**
     * One-based page number sent with every search. The scroll listener raises it up to 5, and
     * endFailedRequest lowers it again when a later page fails.
     */
    private var page = 1
    /**
     * Once set, loadMore stops fetching pages until resetPaging runs. It is set by an empty page
     * or by any loadMore call that is refused.
     */
    private var loading = false
    /**
     * True while a next-page request is in flight. It is cleared when that page is appended or
     * when the request fails.
     */
    private var paginating = false
    /**
     * After the first showProducts call this is the same list the adapter holds. Later pages and
     * clears change it in place, so notifyDataSetChanged reflects them.
     */
    private var products: MutableList<Product> = mutableListOf()
    private var adapter: ProductAdapter? = null
    private lateinit var adView: AdView
    /**
     * Stops onRetry from rerunning a search more than once. onRetry sets it, and a response
     * containing products clears it.
     */
    private var hasSearched = false

    // Views bound by ButterKnife
    @BindView(R.id.ad_view_container)
    lateinit var ad_view_container: FrameLayout

    @BindView(R.id.clearSearch)
    lateinit var clearSearch: ImageView

    @BindView(R.id.editText)
    lateinit var editText: EditText

    @BindView(R.id.getSearchOnDescTxt)
    lateinit var getSearchOnDescTxt: TextView

    @BindView(R.id.getSearchOnTxt)
    lateinit var getSearchOnTxt: TextView

    @BindView(R.id.productsRecyclerView)
    lateinit var productsRecyclerView: RecyclerView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.startSearchingContainer)
    lateinit var startSearchingContainer: ConstraintLayout

    companion object {
        /**
         * The query is stored under "query", the key that onCreate reads back.
         */
        fun newInstance(query: String): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putString("query", query)
            fragment.arguments = args
            return fragment
        }
    }

    // --- Lifecycle ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runInitialQuery searches with this token as read here, without checking whether it is
        // empty.
        token = AppHelper.getSavedString(context, "token")
        database = Database()
        query = arguments?.getString("query")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // The lateinit @BindView fields can be used only after this bind.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = activity as? MainActivity
        mainActivity?.getFirebaseAnalytics()?.setCurrentScreen(requireActivity(), "Search Screen", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()

        // The ad is created at once if the view is already laid out. Otherwise it waits for the
        // first layout, so the container has a layout before getBannerAdSize receives it.
        if (view.isLaidOut && !view.isLayoutRequested) {
            adView = AdView(requireActivity())
            ad_view_container.addView(adView)
            loadAd()
        } else {
            // Wait for a layout change before loading the ad
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener is removed first, so a later layout change cannot add a second
                    // AdView.
                    v.removeOnLayoutChangeListener(this)
                    adView = AdView(requireActivity())
                    ad_view_container.addView(adView)
                    loadAd()
                }
            })
        }

        // The scroll listener is attached only once here. Later searches reuse it and rely on
        // resetPaging to reset its state.
        setupRecyclerView()
        runInitialQuery()
    }

    // --- Helpers ---
    private fun setRecyclerVisible(visibility: Int) {
        productsRecyclerView.visibility = visibility
    }
    private fun setProgressVisible(visibility: Int) {
        progressBar.visibility = visibility
    }
    private fun setStartSearchingVisible(visibility: Int) {
        startSearchingContainer.visibility = visibility
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        productsRecyclerView.layoutManager = linearLayoutManager
        productsRecyclerView.setHasFixedSize(true)
        productsRecyclerView.addOnScrollListener(EndlessScrollListener(linearLayoutManager))
    }

    private fun setupListeners() {
        getSearchOnTxt.typeface = regularFont()
        getSearchOnDescTxt.typeface = boldFont()
        editText.addTextChangedListener(SearchTextWatcher())
        editText.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        clearSearch.setOnClickListener { v -> onClearClicked(v) }
    }

    private fun loadAd() {
        // The unit id and the ad size must both be set before loadAd is called.
        adView.adUnitId = getString(R.string.adaptive_banner_ad_unit_id)
        val adRequest = AdRequest.Builder().build()
        adView.adSize = (context as MainActivity?)!!.getBannerAdSize(ad_view_container)
        adView.loadAd(adRequest)
    }

    private fun runInitialQuery() {
        if (query != null) {
            val initialQuery = query!!
            editText.setText(initialQuery)
            // Example: a 13-digit "4006381333931" opens product info, while "12345" (5 digits) or
            // "abc1234" is searched. Neither branch saves a History row.
            if (TextUtils.isDigitsOnly(initialQuery) && initialQuery.length in 7..14) {
                showProductInfo(initialQuery)
            } else {
                // Retrofit calls back on the main thread, so showLoadingState runs before the
                // response is handled.
                searchProducts(token, initialQuery)
                showLoadingState()
            }
        } else {
            // With no query, only a token is requested. onRetry then finds empty text and
            // hasSearched false, so it does nothing.
            BarcodeApplication().requestToken(this, requireContext())
        }
    }

    private fun showProductInfo(query: String) {
        val activity = context as? MainActivity
        // add rather than replace keeps the search screen underneath, so Back returns to it.
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.mainContainer, ProductInfoFragment.newInstance(query, false, true))
            ?.addToBackStack("productInfo")
            ?.commit()
    }

    private fun searchProducts(token: String, text: String) {
        // The callback reads page as it is when the response arrives, not the value that was sent.
        ProductApi.instance().search(token, text, page).enqueue(object : Callback<Products> {
            override fun onResponse(call: Call<Products>, response: Response<Products>) {
                setProgressVisible(View.INVISIBLE)
                if (response.isSuccessful && response.body() != null && isAdded) {
                    response.body()?.let { products ->
                        if (products.getProducts().isNotEmpty()) {
                            // Clearing this lets a later token retry rerun a search.
                            hasSearched = false
                            showProducts(products.getProducts())
                        } else {
                            // Only an empty first page means no match; a later one ends paging.
                            if (page == 1) showNoResult(text)
                            // An empty page stops further paging until resetPaging.
                            loading = true
                        }
                    }
                } else {
                    handleError(response, text)
                }
            }

            override fun onFailure(call: Call<Products>, t: Throwable) {
                setProgressVisible(View.INVISIBLE)
                endFailedRequest(text)
            }
        })
    }

    private fun showLoadingState() {
        setProgressVisible(View.VISIBLE)
        setStartSearchingVisible(View.INVISIBLE)
        setRecyclerVisible(View.INVISIBLE)
    }

    private fun searchByInput(query: String) {
        // The same barcode rule as runInitialQuery applies, and a barcode returns before any
        // History row is saved.
        if (TextUtils.isDigitsOnly(query) && query.length in 7..14) {
            showProductInfo(query)
            return
        }
        if (token.isNotEmpty()) {
            searchProducts(token, query)
            showLoadingState()
        } else {
            BarcodeApplication().requestToken(this, requireContext())
        }
        // The History row is saved even when only a token is requested, so a search rerun later by
        // onRetry is not recorded twice.
        saveHistory(query)
    }

    private fun showProducts(products: List<Product>) {
        if (adapter == null) {
            // toMutableList makes a new list, which this fragment then shares with the adapter.
            // The click listener indexes this same list by position.
            this.products = products.toMutableList()
            adapter = ProductAdapter(this.products, context)
            adapter?.setClickListener { position ->
                val product = this@SearchFragment.products.getOrNull(position)
                product?.let { showProductInfo(it.barcode_number.toString()) }
            }
            productsRecyclerView.adapter = adapter
        } else {
            // A page has arrived, so the next scroll may request the following one.
            paginating = false
            this.products.addAll(products)
            adapter?.notifyDataSetChanged()
        }
        setRecyclerVisible(View.VISIBLE)
    }

    private fun saveHistory(query: String) {
        // Stores the typed query as title, with an empty barcode, isScanned false and a realmId
        // from database.randId().
        val history = History().apply {
            title = query
            barcode = ""
            realmId = database.randId().toLong()
            isScanned = false
            timeStamp = System.currentTimeMillis()
        }
        database.createNewHistoryObject(history)
    }

    private fun onClearClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        resetSearch()
    }

    private fun resetSearch() {
        // Clearing the text also fires SearchTextWatcher.afterTextChanged, which performs the same
        // reset steps again.
        editText.text.clear()
        products.clear()
        resetPaging()
        adapter?.notifyDataSetChanged()
        setStartSearchingVisible(View.VISIBLE)
        setRecyclerVisible(View.GONE)
    }

    private fun onEditorAction(v: TextView?, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        // Only the search action with non-empty text is handled. Returning false leaves every
        // other action to default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH && editText.text.toString().isNotEmpty()) {
            submitSearch()
            true
        } else {
            false
        }
    }

    // --- Search ---
    private fun submitSearch() {
        resetPaging()
        // The previous search's results are dropped, so the new ones are not appended to them.
        products.clear()
        adapter?.notifyDataSetChanged()
        // When the token is empty, the text skips the barcode check and no History row is saved.
        // Only a token is requested.
        if (token.isNotEmpty()) {
            searchByInput(editText.text.toString())
        } else {
            BarcodeApplication().requestToken(this, requireContext())
        }
        hideKeyboard(editText)
    }

    private fun resetPaging() {
        // With page back at 1, the next response is treated as a first page, so an empty or failed
        // one shows the no-result screen.
        page = 1
        loading = false
        paginating = false
    }

    // --- Private methods ---
    private fun showNoResult(text: String) {
        val activity = activity as? MainActivity
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.mainContainer, ScanResponseFragment.newInstance(text, "Product info", false))
            ?.addToBackStack("noResult")
            ?.commit()
    }

    private fun handleError(response: Response<Products>, text: String) {
        // A 403 triggers a new token request, with this fragment passed as the RetryCallback,
        // unless the fragment has been detached. Any other error ends the request as a failure
        // does.
        if (response.code() == 403) {
            context?.let { BarcodeApplication().requestToken(this, it) }
        } else {
            endFailedRequest(text)
        }
    }

    private fun endFailedRequest(text: String) {
        // A failed first page opens the no-result screen. A failed next page is asked for again
        // on the next scroll.
        paginating = false
        // Example: if page 3 fails, page drops to 2, and the next loadMore raises it back to 3.
        if (page == 1) showNoResult(text) else page--
    }

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private inner class EndlessScrollListener(
        linearLayoutManager: LinearLayoutManager
    ) : EndlessScrollListenerBase(linearLayoutManager) {

        /**
         * Both flags are exposed to EndlessScrollListenerBase, and loadMore checks them itself as
         * well.
         */
        override fun isLoadingMore(): Boolean = loading
        override fun isLastPage(): Boolean = paginating

        override fun loadMore() {
            // Pages run from 1 to 5. At page 5, or while a request is in flight, the call sets
            // loading instead, which stops paging until resetPaging.
            if (!loading && !paginating && page < 5) {
                paginating = true
                page++
                searchProducts(token, editText.text.toString())
            } else {
                loading = true
            }
        }
    }

    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Empty text clears results and paging like resetSearch, but leaves the field alone
            // and hides the clear button.
            if (s == null || s.isEmpty()) {
                clearSearch.visibility = View.INVISIBLE
                products.clear()
                resetPaging()
                adapter?.notifyDataSetChanged()
                setStartSearchingVisible(View.VISIBLE)
                setRecyclerVisible(View.GONE)
            } else {
                clearSearch.visibility = View.VISIBLE
            }
        }
    }

    override fun onRetry() {
        // The first retry after a token request reruns the search. A second retry without any
        // results in between opens the no-result screen instead of searching again. A token that
        // arrives once the fragment is detached has no search left to rerun.
        token = AppHelper.getSavedString(context ?: return, "token")
        if (editText.text.toString().isNotEmpty() && !hasSearched) {
            hasSearched = true
            // the search itself reruns; its History row was written when it was first submitted
            searchProducts(token, editText.text.toString())
            showLoadingState()
            hideKeyboard(editText)
        } else if (hasSearched) {
            // The no-result screen is opened with an empty query here, not the text in the field.
            showNoResult("")
        }
    }

    override fun onError(message: String) {
        // A failed token request opens the no-result screen for the text currently in the field.
        showNoResult(editText.text.toString())
    }
}
