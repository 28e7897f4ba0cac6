package core

import android.net.Uri
import android.webkit.URLUtil

/**
 * Where a store or search link goes. getRedirectUrl gives the address to open outside the app: a
 * store's own link, or a partner's search page; for a link or store with no such address it gives
 * a string that is not a valid URL, and the caller opens buildUrl's page in the app instead.
 */
object AffiliateLinks {

    /**
     * Search text goes through Uri.encode, so red shoes is sent as red%20shoes; a null value
     * becomes an empty search.
     */
    @JvmStatic
    fun getRedirectUrl(store: String, value: String?): String = when (store) {
        "amazon" -> "https://www.amazon.com/s?k=" + Uri.encode(value.orEmpty())
        "ebay" -> "https://www.ebay.com/sch/i.html?_nkw=" + Uri.encode(value.orEmpty())
        "store" -> if (URLUtil.isNetworkUrl(value)) value.orEmpty() else ""
        else -> ""
    }

    /** The page the in-app web view loads for a store and a product (a barcode, a search or a link). */
    @JvmStatic
    fun buildUrl(store: String, product: String): String = when (store) {
        "google" -> "https://www.google.com/search?q=" + Uri.encode(product)
        "store" -> if (URLUtil.isNetworkUrl(product)) product else "https://$product"
        else -> getRedirectUrl(store, product)
    }
}
