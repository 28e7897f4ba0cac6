/*
 * Shows the screen for a search or barcode scan that found nothing, with links to search Google,
 * Amazon and eBay and, in barcode mode, a link to add the barcode. newInstance stores the query,
 * title and mode in the arguments Bundle, and onCreate reads them back. onCreateView binds the
 * views with ButterKnife, and onViewCreated fills in the text and sends each tap to a private
 * handler in the companion object. A store handler gets a redirect URL from AffiliateLinks and
 * opens it with an ACTION_VIEW intent, or else shows a WebViewFragment in mainContainer, then logs
 * a Firebase Analytics event.
 */
package com.mivolio.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.mivolio.R
import com.mivolio.ui.activities.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import base.BaseFragment
import core.AffiliateLinks

class ScanResponseFragment : BaseFragment() {
    
    /**
     * The handlers live in the companion object, so they take the fragment as an argument, and
     * they can still reach its private fields and log methods.
     */
    companion object Factory {
        /**
         * The keys "search", "title" and "barcode" must match the ones read in onCreate. Because
         * the values are kept in the arguments, a fragment rebuilt by the system gets the same
         * values back.
         */
        fun newInstance(search: String, title: String, barcodeMode: Boolean): ScanResponseFragment {
            val fragment = ScanResponseFragment()
            val args = Bundle()
            args.putString("search", search)
            args.putString("title", title)
            args.putBoolean("barcode", barcodeMode)
            fragment.arguments = args
            return fragment
        }

        private fun onEbayClick(fragment: ScanResponseFragment, view: View) {
            // Two conditions must hold: the fragment must be attached, and its host must be
            // MainActivity, because the fallback casts context to it. If either fails, or the
            // query is null, the tap does nothing and no event is logged.
            if (fragment.context is MainActivity && fragment.isAdded) {
                fragment.searchQuery?.let { search ->
                    val ebayLink = AffiliateLinks.getRedirectUrl("ebay", search)
                    // If AffiliateLinks returns something URLUtil does not accept as a URL, the
                    // in-app web view is opened instead. It is given the site key and the raw
                    // search text, not the rejected link.
                    if (URLUtil.isValidUrl(ebayLink)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ebayLink))
                        fragment.startActivity(intent)
                    } else {
                        // Fall back to the in-app web view
                        (fragment.context as MainActivity)
                                .supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.mainContainer, WebViewFragment.newInstance("ebay", search, fragment.resources.getString(R.string.online_store)))
                                .addToBackStack("webView")
                                .commit()
                    }
                    // The event is logged on both paths, after navigation has started.
                    fragment.logEbaySearch(search)
                }
            }
        }

        /**
         * Follows the same flow as the eBay handler, with the "google" key and the Google event.
         */
        private fun onGoogleClick(fragment: ScanResponseFragment, view: View) {
            if (fragment.context is MainActivity && fragment.isAdded) {
                fragment.searchQuery?.let { search ->
                    val googleLink = AffiliateLinks.getRedirectUrl("google", search)
                    if (URLUtil.isValidUrl(googleLink)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(googleLink))
                        fragment.startActivity(intent)
                    } else {
                        (fragment.context as MainActivity)
                                .supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.mainContainer, WebViewFragment.newInstance("google", search, fragment.resources.getString(R.string.online_store)))
                                .addToBackStack("webView")
                                .commit()
                    }
                    fragment.logGoogleSearch(search)
                }
            }
        }

        private fun onAddBarcodeClick(fragment: ScanResponseFragment, view: View) {
            if (fragment.context is MainActivity && fragment.isAdded) {
                // The query goes after the '#' of a fixed page address, and that whole address is
                // what reaches AffiliateLinks under the "store" key. For example, query 0123 gives
                // a link ending in "add-item#0123". The fallback web view gets the same address
                // with a fixed title.
                fragment.searchQuery?.let { query ->
                    val addBarcodeLink = AffiliateLinks.getRedirectUrl("store", "https://www.shop-scan.example/add-item#" + query)
                    if (URLUtil.isValidUrl(addBarcodeLink)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(addBarcodeLink))
                        fragment.startActivity(intent)
                    } else {
                        (fragment.context as MainActivity)
                                .supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.mainContainer, WebViewFragment.newInstance("store", "https://www.shop-scan.example/add-item#" + fragment.searchQuery, "Add a barcode"))
                                .addToBackStack("webView")
                                .commit()
                    }
                    fragment.logAddBarcodeEvent(query)
                }
            }
        }

        /**
         * Follows the same flow as the eBay handler, with the "amazon" key and the Amazon event.
         */
        private fun onAmazonClick(fragment: ScanResponseFragment, view: View) {
            if (fragment.context is MainActivity && fragment.isAdded) {
                fragment.searchQuery?.let { search ->
                    val amazonLink = AffiliateLinks.getRedirectUrl("amazon", search)
                    if (URLUtil.isValidUrl(amazonLink)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(amazonLink))
                        fragment.startActivity(intent)
                    } else {
                        (fragment.context as MainActivity)
                                .supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.mainContainer, WebViewFragment.newInstance("amazon", search, fragment.resources.getString(R.string.online_store)))
                                .addToBackStack("webView")
                                .commit()
                    }
                    fragment.logAmazonSearch(search)
                }
            }
        }

        /**
         * The back arrow pops the top entry of the activity's back stack, which returns to the
         * previous screen. popBackStack is asynchronous, so the pop runs after this handler
         * returns.
         */
        private fun onBarcodeSearchClick(fragment: ScanResponseFragment, view: View) {
            if (fragment.context is MainActivity && fragment.isAdded) {
                (fragment.context as MainActivity).supportFragmentManager.popBackStack()
            }
        }

        /**
         * Needs views that are already bound. refreshViews calls it through runOnUiThread from
         * onViewCreated, which runs on the main thread, so the typefaces are set before
         * refreshViews goes on.
         */
        private fun applyTypefaces(fragment: ScanResponseFragment) {
            fragment.description.typeface = fragment.primaryTypeface()
            fragment.googleSearch.typeface = fragment.primaryTypeface()
            fragment.amazonSearch.typeface = fragment.primaryTypeface()
            fragment.ebaySearch.typeface = fragment.primaryTypeface()
            fragment.noInDb.typeface = fragment.tertiaryTypeface()
            fragment.addBarcode.typeface = fragment.primaryTypeface()
            fragment.screenTitle.typeface = fragment.primaryTypeface()
            fragment.description.typeface = fragment.secondaryTypeface()
        }
    }

    /**
     * These lateinit fields are filled by ButterKnife.bind in onCreateView. Reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.textView2) lateinit var description: TextView

    @BindView(R.id.googleSearch) lateinit var googleSearch: TextView

    @BindView(R.id.amazonSearch) lateinit var amazonSearch: TextView

    @BindView(R.id.ebaySearch) lateinit var ebaySearch: TextView

    @BindView(R.id.textView3) lateinit var noInDb: TextView

    @BindView(R.id.addBarcode) lateinit var addBarcode: TextView

    @BindView(R.id.goBack) lateinit var goBack: ImageView

    @BindView(R.id.screenTitle) lateinit var screenTitle: TextView

    /**
     * When this is null, every link handler does nothing, and no query line is added under the
     * message.
     */
    private var searchQuery: String? = null

    private var title: String? = null

    /**
     * When false, the not-in-database text and the add-barcode link are hidden.
     */
    private var barcodeMode: Boolean = false

    /**
     * Set in onCreate; all four log methods depend on it.
     */
    private lateinit var analytics: FirebaseAnalytics

    /**
     * Kept so that onDestroyView can release the bindings made for the current view.
     */
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was created without arguments, the defaults stay in place: null query,
        // null title and no barcode mode.
        arguments?.let { args ->
            searchQuery = args.getString("search")
            title = args.getString("title")
            barcodeMode = args.getBoolean("barcode")
        }
        // requireContext throws when the fragment is not attached; during onCreate it is attached.
        analytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scan_response, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    /**
     * Unbinding drops the bound view references, so the fragment does not keep the destroyed view
     * hierarchy alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    /**
     * The title is set and refreshViews runs before the listeners are attached, so the screen is
     * filled in before taps are handled. A null title keeps the layout's own text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title?.let { screenTitle.text = it }
        refreshViews()

        // The listener's argument is the tapped view, which is passed on to the handler.
        googleSearch.setOnClickListener { ScanResponseFragment.onGoogleClick(this, it) }

        amazonSearch.setOnClickListener { ScanResponseFragment.onAmazonClick(this, it) }

        ebaySearch.setOnClickListener { ScanResponseFragment.onEbayClick(this, it) }

        goBack.setOnClickListener { ScanResponseFragment.onBarcodeSearchClick(this, it) }

        addBarcode.setOnClickListener { ScanResponseFragment.onAddBarcodeClick(this, it) }
    }

    /**
     * Casting context to MainActivity throws ClassCastException if a different activity hosts this
     * fragment.
     */
    private fun refreshViews() {
        (context as MainActivity).runOnUiThread { applyTypefaces(this) }

        // Example in search mode with query "red kettle": both barcode views are hidden, the
        // description keeps its layout text, and "\n\nred kettle" is added after it. In barcode
        // mode with 0123, the description becomes the message, followed by a blank line and 0123.
        if (!barcodeMode) {
            noInDb.visibility = View.GONE
            addBarcode.visibility = View.GONE
        } else {
            description.text = "Darn! We don't have any results \nfor this barcode...yet."
        }
        // What was searched is shown under the message, in both modes.
        searchQuery?.let { description.append("\n\n" + it) }
    }

    /**
     * All four log methods build the same kind of Bundle, with a fixed label under item_name and
     * the raw query under content_type. Only the label and the event name differ.
     */
    private fun logGoogleSearch(query: String) {
        val bundle = Bundle()
        bundle.putString("item_name", "Google")
        bundle.putString("content_type", query)
        analytics.logEvent("search_google", bundle)
    }

    private fun logAmazonSearch(query: String) {
        val bundle = Bundle()
        bundle.putString("item_name", "Amazon")
        bundle.putString("content_type", query)
        analytics.logEvent("search_amazon", bundle)
    }

    private fun logEbaySearch(query: String) {
        val bundle = Bundle()
        bundle.putString("item_name", "eBay")
        bundle.putString("content_type", query)
        analytics.logEvent("search_ebay", bundle)
    }

    private fun logAddBarcodeEvent(query: String) {
        val bundle = Bundle()
        bundle.putString("item_name", "Add Barcode")
        bundle.putString("content_type", query)
        analytics.logEvent("add_barcode", bundle)
    }
}
