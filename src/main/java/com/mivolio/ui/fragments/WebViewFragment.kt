/*
 * Shows a store product page inside a WebView. newInstance puts the store, product and title into
 * the fragment arguments, and onCreate reads them back. onCreateView inflates and binds the views,
 * then onViewCreated configures the WebView and loads the address that AffiliateLinks.buildUrl
 * builds. ActivityWebViewClient loads links inside the same WebView and hides the progress bar
 * when a page finishes. FileChooserWebChromeClient keeps the page's upload callback in
 * filePathCallback and starts a chooser activity; onActivityResult later passes the chosen files
 * to that callback and clears it.
 */
package com.mivolio.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.mivolio.R
import com.mivolio.ui.activities.MainActivity

import base.BaseFragment
import core.AffiliateLinks

/**
 * {@link Fragment} that loads webview
 */

class WebViewFragment : BaseFragment() {

    /**
     * Each of these is null until onCreate copies it from the arguments. If store or product is
     * still null, no page is loaded.
     */
    private var store: String? = null
    private var product: String? = null
    private var title: String? = null

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.goBack)
    lateinit var goBack: ImageView

    @BindView(R.id.screenTitle)
    lateinit var screenTitle: TextView

    @BindView(R.id.webView)
    lateinit var webView: WebView

    /**
     * Holds the pending upload callback between onShowFileChooser and onActivityResult. It is
     * reset to null after delivery so that a callback is answered only once.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * onActivityResult compares incoming results against this code to pick out the file chooser's
     * result.
     */
    val fileChooserRequestCode = 100

    private fun applyTypeface(webViewFragment: WebViewFragment) {

        webViewFragment.screenTitle.typeface = webViewFragment.getTitleTypeface()
    }

    override fun onResume() {

        super.onResume()

        activity?.let {

            (it as? MainActivity)?.getFirebaseAnalytics()?.setCurrentScreen(requireActivity(), "WebView Screen", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        (context as MainActivity).runOnUiThread {

            // This line and the casts below need the fragment to be hosted by MainActivity, or the
            // cast throws.
            applyTypeface(this)
        }

        screenTitle.text = title

        // Every exception from the setup below is caught. A toast appears only when the message
        // contains the lowercase text "webview"; any other failure passes silently.
        try {

            webView.settings.allowFileAccess = true
            webView.settings.javaScriptEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowContentAccess = true

            // The clients are attached only while an activity is present. A page is loaded only
            // when both store and product are non-null.
            activity?.let {

                webView.webViewClient = ActivityWebViewClient(requireActivity())
                webView.setWebChromeClient(FileChooserWebChromeClient())

                // The local copies let the compiler smart-cast these mutable properties to
                // non-null for buildUrl.
                val store = store
                val product = product

                if (store != null && product != null) {

                    val url = AffiliateLinks.buildUrl(store, product)
                    webView.loadUrl(url)

                }
            }

            goBack.setOnClickListener {
                navigateBack(this, it)
            }
        }
        catch (e : Exception) {
            e.message?.let { message ->

                if(message.contains("webview")) {
                    Toast.makeText(context, "No WebView installed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // requireArguments would throw without arguments, so the let guards it. A fragment created
        // without newInstance keeps all three values null.
        arguments?.let {

            store = requireArguments().getString("store")
            product = requireArguments().getString("product")
            title = requireArguments().getString("title")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        when (requestCode) {

            fileChooserRequestCode -> {

                // A result that arrives with no callback pending is ignored. parseResult turns a
                // cancelled or failed pick into null, which the page receives as no file chosen.
                val callback = filePathCallback ?: return
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                filePathCallback = null
            }
        }
    }

    /**
     * If inflation or binding fails, this shows a toast, pops the back stack and returns null, so
     * the fragment has no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        try {

            val view = inflater.inflate(R.layout.fragment_web_view, container, false)

            ButterKnife.bind(this, view)

            return view
        }
        catch(e: Exception) {

            val text: CharSequence = "Unable to create webview.  Please try again later"
            val duration = Toast.LENGTH_LONG

            Toast.makeText(context, text, duration).show()
            (context as MainActivity).supportFragmentManager.popBackStack()

            return null
        }

    }

    /**
     * The back stack is popped only while the fragment is added to a MainActivity, so a tap after
     * detaching does nothing.
     */
    private fun navigateBack(webViewFragment : WebViewFragment, view: View) {

        if(webViewFragment.context is MainActivity && webViewFragment.isAdded) {
            (webViewFragment.context as MainActivity).supportFragmentManager.popBackStack()
        }

    }

    inner class ActivityWebViewClient(private val activity: Activity) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The bar is hidden after the first page finishes, and nothing in this class shows it
            // again.
            progressBar.visibility = View.INVISIBLE
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            val message = "Got Error! $error"
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Both overloads load the link into the same view and return true, so navigation stays
         * inside the WebView instead of opening another app.
         */
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url.toString().also {
                view?.loadUrl(it)
            }
            return true
        }

    }

    inner class FileChooserWebChromeClient: WebChromeClient() {

        // WebChromeClient
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {

            return super.onJsAlert(view, url, message, result)
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {

            // A callback that is still pending is answered with null before it is replaced, so the
            // earlier request is completed before the new one is stored.
            if (this@WebViewFragment.filePathCallback != null) {

                this@WebViewFragment.filePathCallback?.let {

                    it.onReceiveValue(null)

                }

                this@WebViewFragment.filePathCallback = null

            }

            this@WebViewFragment.filePathCallback = filePathCallback

            // If no activity can handle the intent, the callback is cleared and false is returned.
            // This tells WebView the callback will not be invoked.
            val intent = fileChooserParams?.createIntent()

            intent?.let { intent1 ->

                try {

                   startActivityForResult(intent1, fileChooserRequestCode)
                }
                catch (e: Exception) {

                    this@WebViewFragment.filePathCallback = null

                    val text: CharSequence = "Cannot Open File Chooser"
                    val duration = Toast.LENGTH_LONG

                    Toast.makeText(context, text, duration).show()

                    return false
                }
            }

            return true
        }
    }

    companion object {

        /**
         * The bundle keys here must match the keys that onCreate reads.
         */
        fun newInstance(store: String, product: String, title: String): WebViewFragment {

            val fragment = WebViewFragment()

            val args = Bundle()

            args.putString("store", store)
            args.putString("product", product)
            args.putString("title", title)

            fragment.arguments = args

            return fragment
        }
    }
}
