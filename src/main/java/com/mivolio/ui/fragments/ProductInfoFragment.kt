/*
 * Shows one product's details for a barcode. It fetches the product from ProductApi and fills the
 * title, attribute rows, images, stores, reviews, rating, features and contributors. It also
 * offers save, share, edit, add-store, review and search-link actions. onCreate reads barcode,
 * scanned and history from the arguments that newInstance builds. onViewCreated starts the fetch
 * with the stored token, and the Retrofit callback either binds the first returned product or
 * swaps this screen for a no-result screen. Stores and reviews are revealed five at a time from
 * allStores and allReviews into the adapter-backed displayed lists, whose paging state
 * onDestroyView resets.
 */
package com.mivolio.ui.fragments

import adapters.ContributorsAdapter
import adapters.FeaturesAdapter
import adapters.ReviewsAdapter
import adapters.SlidePagerAdapter
import adapters.StoresAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import callbacks.RetryCallback
import com.mivolio.R
import com.mivolio.model.AppShareModel
import com.mivolio.model.Contributors
import com.mivolio.model.Database
import com.mivolio.model.History
import com.mivolio.model.Product
import com.mivolio.model.Products
import com.mivolio.model.Reviews
import com.mivolio.model.Saved
import com.mivolio.model.Stores
import com.mivolio.ui.activities.MainActivity
import com.mivolio.util.BarcodeApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import core.AffiliateLinks
import base.BaseFragment
import helpers.AppHelper
import network.ProductApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements RetryCallback. The fragment passes itself as listener to showRetry, and onRetry and
 * onError react to that retry prompt.
 */
class ProductInfoFragment : BaseFragment(), RetryCallback {

    private val tag = "ProductInfoFragment"
    /**
     * scanned and history both come from the arguments. A history record is written after a
     * successful fetch only when both are true.
     */
    private var scanned = false
    private var history = false
    private var barcode: String? = null

    /**
     * Set to this fragment in onCreate and handed to showRetry wherever a fetch cannot start or
     * returns 403.
     */
    private var listener: RetryCallback? = null
    private var analytics: FirebaseAnalytics? = null
    lateinit var adView: AdView
    /**
     * Set by onRetry while a retried fetch is outstanding, so a second retry in that time shows
     * the no-result screen instead. A response with at least one product clears it.
     */
    private var fetching = false
    /**
     * First product of the last successful response. The save button reads it when clicked.
     */
    private var product: Product? = null
    lateinit var database: Database

    /**
     * ButterKnife.bind in onCreateView fills every annotated field below. Each attribute has a
     * value view, a label view and a separator view, and its set...Visibility helper toggles all
     * three together.
     */
    @BindView(R.id.progressBarContainer)
    lateinit var progressBarContainer: FrameLayout
    @BindView(R.id.ad_view_container)
    lateinit var ad_view_container: FrameLayout
    @BindView(R.id.goBack)
    lateinit var goBack: ImageView
    @BindView(R.id.screenTitle)
    lateinit var screenTitle: TextView
    @BindView(R.id.productTitle)
    lateinit var productTitle: TextView
    @BindView(R.id.productRateTxt)
    lateinit var productRateTxt: TextView
    @BindView(R.id.manufacturer)
    lateinit var manufacturer: TextView
    @BindView(R.id.manufacturerTextView)
    lateinit var manufacturerTextView: TextView
    @BindView(R.id.viewManufacturer)
    lateinit var viewManufacturer: View
    @BindView(R.id.numberOfReviews)
    lateinit var numberOfReviews: TextView
    @BindView(R.id.ratingBar)
    lateinit var ratingBar: RatingBar
    @BindView(R.id.productDescription)
    lateinit var productDescription: TextView
    @BindView(R.id.editProduct)
    lateinit var editProduct: TextView
    @BindView(R.id.barcodeFormat)
    lateinit var barcodeFormat: TextView
    @BindView(R.id.barcodeFormatTextView)
    lateinit var barcodeFormatTextView: TextView
    @BindView(R.id.online_store_type_text_view)
    lateinit var onlineStoreTypeTextView: TextView
    @BindView(R.id.onlineStoresTextView)
    lateinit var onlineStoresTextView: TextView
    @BindView(R.id.stores)
    lateinit var storesView: LinearLayout
    @BindView(R.id.storeRecyclerView)
    lateinit var storeRecyclerView: RecyclerView
    @BindView(R.id.moreStoreTextView)
    lateinit var moreStoreTextView: TextView
    @BindView(R.id.save)
    lateinit var save: ImageView
    @BindView(R.id.share)
    lateinit var share: ImageView
    @BindView(R.id.addStore)
    lateinit var addStore: TextView
    @BindView(R.id.addReview)
    lateinit var addReview: TextView
    @BindView(R.id.productReviewsTextView)
    lateinit var productReviewsTextView: TextView
    @BindView(R.id.reviewsRecyclerView)
    lateinit var reviewsRecyclerView: RecyclerView
    @BindView(R.id.descriptionTextView)
    lateinit var descriptionTextView: TextView
    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.view3)
    lateinit var descriptionView: View
    @BindView(R.id.contributorsRecyclerView)
    lateinit var contributorsRecyclerView: RecyclerView
    @BindView(R.id.mpn)
    lateinit var mpn: TextView
    @BindView(R.id.mpnTextView)
    lateinit var mpnTextView: TextView
    @BindView(R.id.viewMpn)
    lateinit var viewMpn: View
    @BindView(R.id.energy)
    lateinit var energy: TextView
    @BindView(R.id.energyTextView)
    lateinit var energyTextView: TextView
    @BindView(R.id.viewEnergy)
    lateinit var viewEnergy: View
    @BindView(R.id.format)
    lateinit var format: TextView
    @BindView(R.id.formatTextView)
    lateinit var formatTextView: TextView
    @BindView(R.id.viewFormat)
    lateinit var viewFormat: View
    @BindView(R.id.agegroup)
    lateinit var agegroup: TextView
    @BindView(R.id.agegroupTextView)
    lateinit var agegroupTextView: TextView
    @BindView(R.id.viewAgegroup)
    lateinit var viewAgegroup: View
    @BindView(R.id.multipack)
    lateinit var multipack: TextView
    @BindView(R.id.multipackTextView)
    lateinit var multipackTextView: TextView
    @BindView(R.id.viewMultipack)
    lateinit var viewMultipack: View
    @BindView(R.id.gender)
    lateinit var gender: TextView
    @BindView(R.id.genderTextView)
    lateinit var genderTextView: TextView
    @BindView(R.id.viewGender)
    lateinit var viewGender: View
    @BindView(R.id.material)
    lateinit var material: TextView
    @BindView(R.id.materialTextView)
    lateinit var materialTextView: TextView
    @BindView(R.id.viewMaterial)
    lateinit var viewMaterial: View
    @BindView(R.id.pattern)
    lateinit var pattern: TextView
    @BindView(R.id.patternTextView)
    lateinit var patternTextView: TextView
    @BindView(R.id.viewPattern)
    lateinit var viewPattern: View
    @BindView(R.id.size)
    lateinit var size: TextView
    @BindView(R.id.sizeTextView)
    lateinit var sizeTextView: TextView
    @BindView(R.id.viewSize)
    lateinit var viewSize: View
    @BindView(R.id.brand)
    lateinit var brand: TextView
    @BindView(R.id.brandTextView)
    lateinit var brandTextView: TextView
    @BindView(R.id.viewBrand)
    lateinit var viewBrand: View
    @BindView(R.id.ingredients)
    lateinit var ingredients: TextView
    @BindView(R.id.ingredientsTextView)
    lateinit var ingredientsTextView: TextView
    @BindView(R.id.viewIngredients)
    lateinit var viewIngredients: View
    @BindView(R.id.nutritionfacts)
    lateinit var nutritionfacts: TextView
    @BindView(R.id.nutritionfactsTextView)
    lateinit var nutritionfactsTextView: TextView
    @BindView(R.id.viewNutritionfacts)
    lateinit var viewNutritionfacts: View
    @BindView(R.id.dimensions)
    lateinit var dimensions: TextView
    @BindView(R.id.dimensionsTextView)
    lateinit var dimensionsTextView: TextView
    @BindView(R.id.viewDimensions)
    lateinit var viewDimensions: View
    @BindView(R.id.weight)
    lateinit var weight: TextView
    @BindView(R.id.weightTextView)
    lateinit var weightTextView: TextView
    @BindView(R.id.viewWeight)
    lateinit var viewWeight: View
    @BindView(R.id.releasedate)
    lateinit var releasedate: TextView
    @BindView(R.id.releasedateTextView)
    lateinit var releasedateTextView: TextView
    @BindView(R.id.viewReleasedate)
    lateinit var viewReleasedate: View
    @BindView(R.id.model)
    lateinit var model: TextView
    @BindView(R.id.modelTextView)
    lateinit var modelTextView: TextView
    @BindView(R.id.viewModel)
    lateinit var viewModel: View
    @BindView(R.id.asin)
    lateinit var asin: TextView
    @BindView(R.id.asinTextView)
    lateinit var asinTextView: TextView
    @BindView(R.id.viewAsin)
    lateinit var viewAsin: View
    @BindView(R.id.color)
    lateinit var color: TextView
    @BindView(R.id.colorTextView)
    lateinit var colorTextView: TextView
    @BindView(R.id.viewColor)
    lateinit var viewColor: View
    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.dots_indicator)
    lateinit var dotsIndicator: DotsIndicator
    @BindView(R.id.back)
    lateinit var back: ImageButton
    @BindView(R.id.forward)
    lateinit var forward: ImageButton
    @BindView(R.id.featuresTextView)
    lateinit var featuresTextView: TextView
    @BindView(R.id.featuresRecyclerView)
    lateinit var featuresRecyclerView: RecyclerView
    @BindView(R.id.viewFeatures)
    lateinit var viewFeatures: View
    @BindView(R.id.google)
    lateinit var google: ConstraintLayout
    @BindView(R.id.googleTxt)
    lateinit var googleTxt: TextView

    @BindView(R.id.amazon)
    lateinit var amazon: ConstraintLayout
    @BindView(R.id.amazonTxt)
    lateinit var amazonTxt: TextView

    @BindView(R.id.noReviews)
    lateinit var noReviews: TextView

    @BindView(R.id.eBay)
    lateinit var eBay: ConstraintLayout
    @BindView(R.id.ebayTxt)
    lateinit var ebayTxt: TextView

    @BindView(R.id.noImage)
    lateinit var noImage: ImageView
    @BindView(R.id.reviewsTextView)
    lateinit var reviewsTextView: TextView

    private var shareModels : List<AppShareModel> = ArrayList()

    /**
     * Full store list of the fetched product. displayedStores holds the part on screen and is the
     * very list the adapter draws from, so appending to it and calling refreshStores shows more
     * rows.
     */
    private var allStores: List<Stores>? = ArrayList()
    private var displayedStores: MutableList<Stores> = ArrayList()
    private var storeAdapter: StoresAdapter? = null
    /**
     * Paging state for loadStores. The next window covers indices from storeStart up to
     * storePageSize; it starts at 0 to 5 and moves by five after each page.
     */
    private var storePage = 0
    private var storeStart = 0
    private var storePageSize = 5

    /**
     * Full review list of the fetched product. displayedReviews is the adapter's own list and
     * grows through loadReviews.
     */
    private var allReviews: List<Reviews>? = ArrayList()
    private var displayedReviews: MutableList<Reviews> = ArrayList()
    private var reviewAdapter: ReviewsAdapter? = null

    private fun setModelVisibility(visibility: Int) {
        model.visibility = visibility
        modelTextView.visibility = visibility
        viewModel.visibility = visibility
    }

    /**
     * Each log...Event helper puts the barcode under the key "barcode". analytics is set in
     * onCreate, so these must not run before it.
     */
    private fun logWriteReviewEvent(barcode: String) {
        val bundle = Bundle()
        bundle.putString("barcode", barcode)
        analytics!!.logEvent("write_a_review", bundle)
    }

    /**
     * Builds the pager over the image URLs and sets the arrows. With one image or none, both
     * arrows are disabled and hidden; with more, forward starts enabled and back disabled, since
     * the pager opens on the first page.
     */
    private fun showImages(images: List<String>) {
        // An empty list still builds an empty pager; the no-image view is shown on top.
        if (images.isEmpty()) {
            noImage.visibility = View.VISIBLE
        }
        val adapter = SlidePagerAdapter(context, images)
        viewPager.adapter = adapter
        dotsIndicator.setViewPager(viewPager)
        if (images.size <= 1) {
            setNextButtonState(false)
            setBackButtonState(false)
            forward.visibility = View.INVISIBLE
            back.visibility = View.INVISIBLE
        } else {
            setNextButtonState(true)
            setBackButtonState(false)
        }
        // Keeps the arrow buttons in step with swipes
        viewPager.addOnPageChangeListener(PageChangeListener(images, this))
        // Arrow click handlers are attached only when there is at least one image.
        if (images.isNotEmpty()) {
            setupPager(viewPager, images)
        }
    }

    private fun logOnlineStoreEvent(barcode: String) {
        val bundle = Bundle()
        bundle.putString("barcode", barcode)
        analytics!!.logEvent("online_store", bundle)
    }

    /**
     * With no features, the label, list and separator are all hidden; otherwise a fresh adapter is
     * set each time.
     */
    private fun showFeatures(features: List<String>) {
        if (features.isNotEmpty()) {
            val adapter = FeaturesAdapter(features, context)
            val layoutManager = LinearLayoutManager(context)
            featuresRecyclerView.layoutManager = layoutManager
            featuresRecyclerView.stopScroll()
            featuresRecyclerView.adapter = adapter
            viewFeatures.visibility = View.VISIBLE
        } else {
            featuresTextView.visibility = View.GONE
            featuresRecyclerView.visibility = View.GONE
            viewFeatures.visibility = View.GONE
        }
    }

    /**
     * realmId is the barcode as a number. A barcode that does not parse as a Long, such as one
     * with letters or more digits than a Long holds, throws here; the catch then builds the same
     * record with database.randId() as the id.
     */
    private fun createSaved(title: String, barcode: String, desc: String, imageUrl: String) : Saved {
        try {
            val saved = Saved()
            saved.productTitle = title
            saved.realmId = barcode.toLong()
            saved.barcode = barcode
            saved.isCheckboxShown = false
            saved.isChecked = false
            saved.productDescription = desc
            saved.productImageUrl = imageUrl
            saved.timeStamp = System.currentTimeMillis()
            return saved
        } catch (e: Exception) {
            e.printStackTrace()
            val saved = Saved()
            saved.productTitle = title
            saved.realmId = database.randId().toLong()
            saved.barcode = barcode
            saved.isCheckboxShown = false
            saved.isChecked = false
            saved.productDescription = desc
            saved.productImageUrl = imageUrl
            saved.timeStamp = System.currentTimeMillis()
            return saved
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshStores() {
        if (storeAdapter == null) {
            storeAdapter = StoresAdapter(displayedStores, context)
            storeRecyclerView.adapter = storeAdapter

            // A store opens its redirect link externally when AffiliateLinks returns a valid URL.
            // Otherwise WebViewFragment is added over the current screen. The analytics event is
            // logged in either case.
            storeAdapter!!.setStoreClickListener { position ->
                val clickedStore = displayedStores[position]
                val link = AffiliateLinks.getRedirectUrl("store", clickedStore.link)

                if (URLUtil.isValidUrl(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                } else {
                    if (context is MainActivity && isAdded) {
                        (context as MainActivity).getSupportFragmentManager().beginTransaction()
                            .add(
                                R.id.mainContainer,
                                WebViewFragment.newInstance("store", clickedStore.link, getString(R.string.online_store))
                            )
                            .addToBackStack("webView").commit()
                    }
                }
                logOnlineStoreEvent(clickedStore.link)
            }
        } else {
            storeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * First applies typefaces on the UI thread, then gives the store list its layout manager and
     * wires the fixed click handlers. Handlers that need the fetched product are set later, in
     * bindProductDetails and setupSaveButton.
     */
    private fun setupClickListeners() {
        (context as MainActivity).runOnUiThread(Runnable {
            screenTitle.typeface = titleTypeface()
            productTitle.typeface = titleTypeface()
            productRateTxt.typeface = titleTypeface()
            manufacturer.typeface = regularTypeface()
            mpnTextView.typeface = regularTypeface()
            manufacturerTextView.typeface = regularTypeface()
            numberOfReviews.typeface = secondaryTypeface()
            productDescription.typeface = secondaryTypeface()
            editProduct.typeface = regularTypeface()
            barcodeFormatTextView.typeface = regularTypeface()
            barcodeFormat.typeface = regularTypeface()
            onlineStoreTypeTextView.typeface = regularTypeface()
            onlineStoresTextView.typeface = regularTypeface()
            moreStoreTextView.typeface = regularTypeface()
            addStore.typeface = regularTypeface()
            addReview.typeface = regularTypeface()
            descriptionTextView.typeface = regularTypeface()
            description.typeface = regularTypeface()
            mpn.typeface = regularTypeface()
            featuresTextView.typeface = regularTypeface()
            productReviewsTextView.typeface = regularTypeface()
            reviewsTextView.typeface = secondaryTypeface()
            noReviews.typeface = regularTypeface()
            asinTextView.typeface = regularTypeface()
            asin.typeface = regularTypeface()
            energyTextView.typeface = regularTypeface()
            energy.typeface = regularTypeface()
            formatTextView.typeface = regularTypeface()
            format.typeface = regularTypeface()
            agegroupTextView.typeface = regularTypeface()
            agegroup.typeface = regularTypeface()
            multipackTextView.typeface = regularTypeface()
            multipack.typeface = regularTypeface()
            genderTextView.typeface = regularTypeface()
            gender.typeface = regularTypeface()
            materialTextView.typeface = regularTypeface()
            material.typeface = regularTypeface()
            patternTextView.typeface = regularTypeface()
            pattern.typeface = regularTypeface()
            brandTextView.typeface = regularTypeface()
            brand.typeface = regularTypeface()
            ingredientsTextView.typeface = regularTypeface()
            ingredients.typeface = regularTypeface()
            nutritionfactsTextView.typeface = regularTypeface()
            nutritionfacts.typeface = regularTypeface()
            sizeTextView.typeface = regularTypeface()
            size.typeface = regularTypeface()
            dimensionsTextView.typeface = regularTypeface()
            dimensions.typeface = regularTypeface()
            releasedateTextView.typeface = regularTypeface()
            releasedate.typeface = regularTypeface()
            modelTextView.typeface = regularTypeface()
            model.typeface = regularTypeface()
            colorTextView.typeface = regularTypeface()
            color.typeface = regularTypeface()
            weightTextView.typeface = regularTypeface()
            weight.typeface = regularTypeface()
        })

        val storesLayoutManager = LinearLayoutManager(context)
        storeRecyclerView.layoutManager = storesLayoutManager
        storeRecyclerView.stopScroll()

        // Pops this screen and broadcasts resume_camera, so the scan screen clears its pending
        // code.
        goBack.setOnClickListener {
            if (context != null) {
                if (context is MainActivity) {
                    (context as MainActivity).getSupportFragmentManager().popBackStack()
                }
                resumeCamera()
            }
        }

        moreStoreTextView.setOnClickListener {
            // Shows up to five more stores. loadStores picks the actual window from storeStart and
            // storePageSize.
            loadStores(5, displayedStores.size + 5)
        }

        reviewsTextView.setOnClickListener {
            // Raises the cap to five above what is shown: with 5 shown, maxSize becomes 10.
            loadReviews(displayedReviews.size + 5)
        }

        addReview.setOnClickListener {
            openReviewPage()
        }

        // The google, amazon and eBay buttons share one pattern. A valid redirect URL opens
        // externally; otherwise WebViewFragment replaces this screen with that source and the
        // barcode. Store clicks add rather than replace.
        google.setOnClickListener {
            if (context is MainActivity && isAdded) {
                val link = AffiliateLinks.getRedirectUrl("google", barcode.toString())
                if (URLUtil.isValidUrl(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                } else {
                    (context as MainActivity).getSupportFragmentManager().beginTransaction()
                        .replace(
                            R.id.mainContainer,
                            WebViewFragment.newInstance("google", barcode.toString(), getString(R.string.online_store))
                        )
                        .addToBackStack("webView").commit()
                }
            }
        }

        amazon.setOnClickListener {
            if (context is MainActivity && isAdded) {
                val link = AffiliateLinks.getRedirectUrl("amazon", barcode.toString())

                if (URLUtil.isValidUrl(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                } else {
                    (context as MainActivity).getSupportFragmentManager().beginTransaction()
                        .replace(
                            R.id.mainContainer,
                            WebViewFragment.newInstance("amazon", barcode.toString(), getString(R.string.online_store))
                        )
                        .addToBackStack("webView").commit()
                }
            }
        }

        eBay.setOnClickListener {
            if (context is MainActivity && isAdded) {

                val link = AffiliateLinks.getRedirectUrl("ebay", barcode.toString())

                if (URLUtil.isValidUrl(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                } else {
                    (context as MainActivity).getSupportFragmentManager().beginTransaction()
                        .replace(
                            R.id.mainContainer,
                            WebViewFragment.newInstance("ebay", barcode.toString(), getString(R.string.online_store))
                        )
                        .addToBackStack("webView").commit()
                }
            }
        }

    }

    private fun logEditProductEvent(barcode: String) {
        val bundle = Bundle()
        bundle.putString("barcode", barcode)
        analytics!!.logEvent("edit_product", bundle)
    }

    private fun bindProduct(product: Product) {
        // The contributors list is visible only when the product has contributors.
        contributorsRecyclerView.setVisibility(if (!product.contributors.isEmpty()) View.VISIBLE else View.GONE)

        // Contributors replace manufacturer, which in turn replaces brand
        val showManufacturer = product.manufacturer.isNotEmpty() && product.contributors.isEmpty()
        // Because of that order, at most one of the contributors, manufacturer and brand rows is
        // visible.
        manufacturer.visibility = if (showManufacturer) View.VISIBLE else View.GONE
        manufacturerTextView.visibility = if (showManufacturer) View.VISIBLE else View.GONE
        viewManufacturer.visibility = if (showManufacturer) View.VISIBLE else View.GONE
        manufacturer.text = product.manufacturer

        // Example: a brand with no manufacturer and no contributors shows the brand row. Any
        // manufacturer or contributor hides it.
        val showBrand = product.brand.isNotEmpty() && product.manufacturer.isEmpty() && product.contributors.isEmpty()
        brand.visibility = if (showBrand) View.VISIBLE else View.GONE
        brandTextView.visibility = if (showBrand) View.VISIBLE else View.GONE
        viewBrand.visibility = if (showBrand) View.VISIBLE else View.GONE
        brand.text = product.brand

        // Each row is hidden first and shown only when its value is non-empty, so a row never
        // keeps the visibility the layout gave it.
        setMpnVisibility(View.GONE)
        if (product.mpn.isNotEmpty()) {
            setMpnVisibility(View.VISIBLE)
            mpn.text = product.mpn
        }

        setModelVisibility(View.GONE)
        if (product.model.isNotEmpty()) {
            setModelVisibility(View.VISIBLE)
            model.text = product.model
        }

        setAsinVisibility(View.GONE)
        if (product.asin.isNotEmpty()) {
            setAsinVisibility(View.VISIBLE)
            asin.text = product.asin
        }

        setEnergyVisibility(View.GONE)
        if (product.energy_efficiency_class.isNotEmpty()) {
            setEnergyVisibility(View.VISIBLE)
            energy.text = product.energy_efficiency_class
        }

        setFormatVisibility(View.GONE)
        if (product.format.isNotEmpty()) {
            setFormatVisibility(View.VISIBLE)
            format.text = product.format
        }

        setMultipackVisibility(View.GONE)
        if (product.multipack.isNotEmpty()) {
            setMultipackVisibility(View.VISIBLE)
            multipack.text = product.multipack
        }

        setAgeGroupVisibility(View.GONE)
        if (product.age_group.isNotEmpty()) {
            setAgeGroupVisibility(View.VISIBLE)
            agegroup.text = product.age_group
        }

        setGenderVisibility(View.GONE)
        if (product.gender.isNotEmpty()) {
            setGenderVisibility(View.VISIBLE)
            gender.text = product.gender
        }

        setColorVisibility(View.GONE)
        if (product.color.isNotEmpty()) {
            setColorVisibility(View.VISIBLE)
            color.text = product.color
        }

        setMaterialVisibility(View.GONE)
        if (product.material.isNotEmpty()) {
            setMaterialVisibility(View.VISIBLE)
            material.text = product.material
        }

        setPatternVisibility(View.GONE)
        if (product.pattern.isNotEmpty()) {
            setPatternVisibility(View.VISIBLE)
            pattern.text = product.pattern
        }

        setSizeVisibility(View.GONE)
        if (product.size.isNotEmpty()) {
            setSizeVisibility(View.VISIBLE)
            size.text = product.size
        }

        setDimensionsVisibility(View.GONE)
        // Shown when any one of the three parts is set, and missing parts stay blank. For example,
        // length 10, width 5 and height 2 give "10 (L) x  5 (W) x  2 (H)".
        if (product.height.isNotEmpty() || product.width.isNotEmpty() || product.length.isNotEmpty()) {
            setDimensionsVisibility(View.VISIBLE)
            val dimension = product.length + " (L) x  " + product.width + " (W) x  " + product.height + " (H)"
            dimensions.text = dimension
        }

        setWeightVisibility(View.GONE)
        if (product.weight.isNotEmpty()) {
            setWeightVisibility(View.VISIBLE)
            weight.text = product.weight
        }

        setReleaseDateVisibility(View.GONE)
        if (product.release_date.isNotEmpty()) {
            setReleaseDateVisibility(View.VISIBLE)
            releasedate.text = product.release_date
        }
    }

    /**
     * Pops the top back-stack entry and adds ScanResponseFragment for the barcode.
     * commitAllowingStateLoss lets this run from a late network callback even after the activity
     * has saved its state. Failures are only printed.
     */
    private fun showNoResult(barcode: String) {
        try {
            if (context != null && context is MainActivity) {
                (context as MainActivity).getSupportFragmentManager().popBackStack()
                (context as MainActivity).getSupportFragmentManager().beginTransaction()
                    .add(
                        R.id.mainContainer,
                        ScanResponseFragment.newInstance(barcode, "Product info", scanned)
                    ).addToBackStack("no_result").commitAllowingStateLoss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the product's page address with a write-a-review anchor and runs it through
     * AffiliateLinks. It opens the result externally if it is a valid URL, or in WebViewFragment
     * otherwise. The event is logged even when the fragment is not attached.
     */
    private fun openReviewPage() {
        val url = StringBuilder()
        url.append("https://www.itemfinder.example/")
        url.append(barcode)
        url.append("#write-a-review")

        if (context is MainActivity && isAdded) {
            val link = AffiliateLinks.getRedirectUrl("store", url.toString())
            if (URLUtil.isValidUrl(link)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                startActivity(intent)
            } else {
                (context as MainActivity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainContainer, WebViewFragment.newInstance("store", url.toString(), "Write a Review"))
                    .addToBackStack("webView").commit()
            }
        }

        logWriteReviewEvent(barcode.toString())
    }

    private fun setSizeVisibility(visibility: Int) {
        size.visibility = visibility
        sizeTextView.visibility = visibility
        viewSize.visibility = visibility
    }

    private fun setAsinVisibility(visibility: Int) {
        asin.visibility = visibility
        asinTextView.visibility = visibility
        viewAsin.visibility = visibility
    }

    private fun setEnergyVisibility(visibility: Int) {
        energy.visibility = visibility
        energyTextView.visibility = visibility
        viewEnergy.visibility = visibility
    }

    /**
     * Description, ingredients and nutrition facts are HTML turned into spans; before Android N
     * the one-argument fromHtml is used. An empty value hides that section's label, text and
     * separator.
     */
    private fun bindProductDetails(product: Product) {
        productTitle.text = product.title
        // The category line is cut to its first three levels by formatCategory.
        productDescription.text = formatCategory(product.category)

        barcodeFormat.text = product.barcode_formats

        if (product.description.isNotEmpty()) {
            val htmlAsSpanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(product.description, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(product.description)
            }
            description.text = htmlAsSpanned
        } else {
            descriptionTextView.visibility = View.GONE
            description.visibility = View.GONE
            descriptionView.visibility = View.GONE
        }

        if (product.ingredients.isNotEmpty()) {
            val ingredient: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(product.ingredients, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(product.ingredients)
            }
            ingredients.text = ingredient
        } else {
            ingredientsTextView.visibility = View.GONE
            ingredients.visibility = View.GONE
            viewIngredients.visibility = View.GONE
        }

        if (product.nutrition_facts.isNotEmpty()){
            val nutritionFact: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(product.nutrition_facts, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(product.nutrition_facts)
            }
            nutritionfacts.text = nutritionFact
        } else {
            nutritionfactsTextView.visibility = View.GONE
            nutritionfacts.visibility = View.GONE
            viewNutritionfacts.visibility = View.GONE
        }

        bindProduct(product)

        // Actions that need the product page are wired here, after a successful fetch, rather than
        // in setupClickListeners.
        share.setOnClickListener(View.OnClickListener {
            shareProduct(barcode.toString())
            logShareEvent(barcode.toString())
        })


        // Opens the product page with an edit anchor, using the same pattern as openReviewPage.
        // The event is logged whether or not the fragment is attached.
        editProduct.setOnClickListener {
            val url = StringBuilder()
            url.append("https://www.itemfinder.example/")
            url.append(barcode)
            url.append("#edit-product")

            if (context is MainActivity && isAdded) {
                val link = AffiliateLinks.getRedirectUrl("store", url.toString())
                if (URLUtil.isValidUrl(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                } else {
                    (context as MainActivity).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, WebViewFragment.newInstance("store", url.toString(), "Edit product"))
                        .addToBackStack("webView").commit()
                }
            }
            logEditProductEvent(barcode.toString())
        }

        // Does nothing unless the fragment is attached to MainActivity, but the add-store event is
        // still logged.
        addStore.setOnClickListener {
            if (context is MainActivity && isAdded) {
                val url = StringBuilder()
                url.append("https://www.itemfinder.example/")
                url.append(barcode)
                url.append("#add-store")
                val link = AffiliateLinks.getRedirectUrl("store", url.toString())

                if (URLUtil.isValidUrl(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                } else {
                    (context as MainActivity).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, WebViewFragment.newInstance("store", url.toString(), "Add store"))
                        .addToBackStack("webView").commit()
                }
            }
            logAddStoreEvent(barcode.toString())
        }
    }

    private fun logAddStoreEvent(barcode: String) {
        val bundle = Bundle()
        bundle.putString("barcode", barcode)
        analytics!!.logEvent("add_store", bundle)
    }

    /**
     * Shares only the product page address built from the barcode, as plain text.
     */
    private fun shareProduct(barcode: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        share.type = "text/plain"
        val body = "https://www.itemfinder.example/" + barcode
        share.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(share)
    }

    /**
     * Local broadcast heard by the scan screen's receiver, which hides its scanning text and
     * clears its pending barcode.
     */
    private fun resumeCamera() {
        if (context != null) {
            val intent = Intent("resume_camera")
            LocalBroadcastManager.getInstance(context as MainActivity).sendBroadcast(intent)
        }
    }

    /**
     * Dots are hidden for fewer than two images. A null list skips the pager entirely, while an
     * empty list still builds it and shows the no-image view.
     */
    private fun updateImages(images: List<String>?) {
        if (images.isNullOrEmpty() || images.size < 2) {
            dotsIndicator.visibility = View.INVISIBLE
        }
        images?.let { showImages(it) }
    }

    private fun logShareEvent(barcode: String) {
        val bundle = Bundle()
        bundle.putString("barcode", barcode)
        analytics!!.logEvent("share", bundle)
    }

    /**
     * Leaves the list untouched when there are no contributors; bindProduct hides it in that case.
     */
    private fun updateContributors(contributors: List<Contributors>?) {
        if (!contributors.isNullOrEmpty()) {
            val contributorsAdapter = ContributorsAdapter(contributors, context)
            val layoutManager = LinearLayoutManager(context)
            contributorsRecyclerView.layoutManager = layoutManager
            contributorsRecyclerView.stopScroll()
            contributorsRecyclerView.adapter = contributorsAdapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshReviews() {
        // The adapter is created once over displayedReviews, so loadReviews only has to append to
        // that list and call this.
        if (reviewAdapter == null) {
            reviewAdapter = ReviewsAdapter(displayedReviews, context)
            val reviewsLayoutManagerRecyclerView = LinearLayoutManager(context)
            reviewsRecyclerView.layoutManager = reviewsLayoutManagerRecyclerView
            reviewsRecyclerView.stopScroll()
            reviewsRecyclerView.adapter = reviewAdapter
        } else {
            reviewAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Asks MainActivity to stop the camera whenever this screen pauses.
     */
    override fun onPause() {
        super.onPause()
        if (context != null && context is MainActivity) {
            (context as MainActivity).stopCamera()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a barcode argument nothing is fetched, and the progress view is never hidden.
        if (barcode != null) {
            // A missing token, or any exception while starting the fetch, shows the retry prompt
            // instead.
            try {
                val token = AppHelper.getString(context,"token")
                if (token.isNotEmpty()) {
                    fetchProduct(token, barcode!!)
                } else {
                    val application = BarcodeApplication()
                    application.showRetry(listener, requireContext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val application = BarcodeApplication()
                application.showRetry(listener, requireContext())
            }
        }

        setupClickListeners()

        // The adaptive banner needs the laid-out container width
        if (view.isLaidOut && !view.isLayoutRequested) {
            adView = AdView(requireActivity())
            ad_view_container.addView(adView)
            loadAd()
        } else {
            view.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed on its first call, so the banner is created only once.
                    v?.removeOnLayoutChangeListener(this)
                    adView = AdView(requireActivity())
                    ad_view_container.addView(adView)
                    loadAd()
                }
            })
        }
    }

    /**
     * Also tints the save button, reddish when the barcode is saved and white otherwise, so every
     * call refreshes the icon as well as answering.
     */
    private fun isSaved(barcode: String): Boolean {
        val saved = database.findSaved(barcode)
        return if (saved != null) {
            save.setColorFilter(ContextCompat.getColor(requireContext(), R.color.reddish))
            true
        } else {
            save.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
            false
        }
    }

    /**
     * Uses the same id rule as createSaved: the numeric barcode, or database.randId() when the
     * barcode does not parse as a Long.
     */
    private fun createHistory(title: String, barcode: String, scanned: Boolean) : History {
        try {
            val history = History()
            history.title = title
            history.realmId = barcode.toLong()
            history.barcode = barcode
            history.isScanned = scanned
            history.timeStamp = System.currentTimeMillis()
            return history
        } catch (e: Exception) {
            e.printStackTrace()
            val history= History()
            history.title = title
            history.realmId = database.randId().toLong()
            history.barcode = barcode
            history.isScanned = scanned
            history.timeStamp = System.currentTimeMillis()
            return history
        }
    }

    private fun saveHistory(history: History) {
        database.createNewHistoryObject(history)
    }

    /**
     * Only the first product in the response is used.
     */
    private fun fetchProduct(token : String, barcode : String) {
        ProductApi.instance().fetchProducts(token, barcode)
            .enqueue(object : Callback<Products> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(call: Call<Products>, response: Response<Products>) {
                    // The detail branch needs a successful response, a non-null body and an
                    // attached fragment. Every other case goes to the 403 check or to
                    // showNoResult.
                    if (response.isSuccessful && response.body() != null && isAdded) {
                        try {
                            progressBarContainer.visibility = View.INVISIBLE
                            val products = response.body()
                            // An empty product list counts as no result.
                            if (products!!.products.size > 0) {
                                fetching = false
                                product = products.products[0]
                                if (product != null) {
                                    bindProductDetails(product!!)

                                    // Called for its side effect of tinting the save button.
                                    isSaved(product!!.barcode_number)

                                    allStores = product!!.stores
                                    allReviews = product!!.reviews
                                    // First page: five stores and a review cap of five.
                                    loadStores(0, 5)
                                    loadReviews(5)
                                    showFeatures(product!!.features)
                                    updateContributors(product!!.contributors)
                                    updateImages(product!!.images)
                                    showRating(product!!.reviews)
                                    setupSaveButton()

                                    // The history title is the first listed barcode format:
                                    // "EAN-13,UPC-A" gives "EAN-13", and a single format is used
                                    // as it stands.
                                    if (history && scanned) {
                                        var type = ""
                                        if (product!!.barcode_formats.isNotEmpty()) {
                                            val formats = product!!.barcode_formats.split(",")

                                            if(formats.size > 1) {
                                                type = formats[0]
                                            } else {
                                                type = product!!.barcode_formats
                                            }

                                        }
                                        val history = createHistory(type, product!!.barcode_number, scanned)
                                        saveHistory(history)
                                    }

                                    // Checked after each successful fetch.
                                    maybeShowRatePrompt()
                                }
                            } else {
                                showNoResult(barcode.toString())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showNoResult(barcode.toString())
                        }
                    }
                    else if (response.code() == 403) {
                        // A 403 shows the retry prompt when a context exists, and the no-result
                        // screen otherwise.
                        if (context != null) {
                            val application = BarcodeApplication()
                            application.showRetry(listener, context!!)
                        } else {
                            showNoResult(barcode.toString())
                        }
                    } else {
                        showNoResult(barcode.toString())
                    }
                }

                override fun onFailure(call: Call<Products>, t: Throwable) {
                    // Network failures show the no-result screen only while the fragment is
                    // attached.
                    if (isAdded) {
                        showNoResult(barcode.toString())
                    }
                }

            })
    }


    private fun setupSaveButton() {
        // Toggles the saved state: an unsaved product is stored and tinted reddish, while a saved
        // one is removed and isSaved re-tints the button white.
        save.setOnClickListener {
            if (product != null) {
                try {
                    if (!isSaved(product!!.barcode_number)) {
                        // Stores the first image, or an empty string when there is none. The
                        // category goes in as the description.
                        val image = product!!.images.firstOrNull() ?: ""
                        val saved = createSaved(product!!.title, product!!.barcode_number, product!!.category, image)
                        database.createNewSavedObject(saved)
                        save.setColorFilter(ContextCompat.getColor(requireContext(), R.color.reddish))
                        logSaveEvent(product!!.barcode_number)
                    } else {
                        database.removeSaved(product!!.barcode_number)
                        isSaved(product!!.barcode_number)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun maybeShowRatePrompt() {
        // Shows MainActivity's review dialog once the open counter, which the scan screen
        // increments, has reached 3 and clicked_rate_key is still 0.
        val openCounter = AppHelper.getInt(context, "open_counter")
        val hasClickedRate = AppHelper.getInt(context, "clicked_rate_key")

        if (hasClickedRate == 0 && openCounter >= 3) {
            if (context != null && context is MainActivity) {
                (context as MainActivity).maybeShowReviewDialog()
            }
        }
    }

    /**
     * Copies the reviews after those already shown from allReviews into displayedReviews until
     * maxSize is reached. A null or empty list shows the no-reviews text instead.
     */
    private fun loadReviews(maxSize: Int) {
        if (allReviews.isNullOrEmpty()) {
            noReviews.visibility = View.VISIBLE
            noReviews.text = "No reviews posted yet."
            reviewsTextView.visibility = View.GONE
            reviewsRecyclerView.visibility = View.GONE
        } else {
            // Starts after the reviews already shown. Example: with 12 reviews, 5 shown and
            // maxSize 10, indices 5 to 9 are added.
            for (i in displayedReviews.size until allReviews!!.size) {
                if (i >= maxSize) {
                    break
                }
                displayedReviews.add(allReviews!![i])
            }
            refreshReviews()
        }

        // Once every review is shown, the "more" link is hidden.
        if (allReviews!!.size <= displayedReviews.size) {
            reviewsTextView.visibility = View.INVISIBLE
        }
    }

    /**
     * With no stores, a placeholder view is shown at a fixed height. With five or fewer, all of
     * them are added at once. With more, the indices from storeStart up to storePageSize are
     * appended, and advanceStorePage moves that window on.
     */
    private fun loadStores(min: Int, max: Int) {
        if (allStores.isNullOrEmpty()) {
            storeRecyclerView.visibility = View.INVISIBLE
            storeRecyclerView.layoutParams.height = resources.getDimension(R.dimen.stores_layout).toInt()
            moreStoreTextView.visibility = View.INVISIBLE
            storesView.visibility = View.VISIBLE
        } else {
            // More than one page: append the next window of stores
            if (allStores!!.size > 5) {
                // Example with 12 stores: the first call adds 0 to 4 and moves the window to 5 up
                // to 10; the second adds 5 to 9; the third adds 10 and 11, reaches index 12 and
                // hides the more link.
                var index = storeStart
                while (index < storePageSize) {
                    if (index < allStores!!.size) {
                        displayedStores.add(allStores!![index])
                        index++
                    } else {
                        moreStoreTextView.visibility = View.INVISIBLE
                        break
                    }
                }
                storePage++
                advanceStorePage()
            } else {
                displayedStores.addAll(allStores!!)
            }

            storesView.visibility = View.INVISIBLE
            storeRecyclerView.visibility = View.VISIBLE
            refreshStores()
        }

        // Once every store is shown, the "more" link is hidden whichever branch ran above.
        if (allStores!!.size <= displayedStores.size) {
            moreStoreTextView.visibility = View.INVISIBLE
        }

    }

    /**
     * Runs after each appended page, when storePage is already at least 1, so it always shifts the
     * window: size 5 becomes 10, with start 5.
     */
    private fun advanceStorePage() {
        if (storePage >= 1) {
            storePageSize += 5
            storeStart = storePageSize - 5
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRating(reviews: List<Reviews>) {
        // With reviews, the bar and label show the average. Without reviews, or if averaging
        // throws, both become links to the review page and the rating reads 0.
        if (reviews.isNotEmpty()) {
            try {
                val rating = averageRating(reviews)
                ratingBar.rating = rating
                // The label shows the float as it is, for example "(4.5 Stars)".
                numberOfReviews.text = "($rating Stars)"
            } catch (e: Exception) {
                e.printStackTrace()
                numberOfReviews.text = "(Write a Review)"
                numberOfReviews.setOnClickListener { openReviewPage() }
                ratingBar.setOnClickListener { openReviewPage() }
                ratingBar.rating = 0f
                productRateTxt.text = ""
            }
        }
        else {
            numberOfReviews.text = "(Write a Review)"
            numberOfReviews.setOnClickListener { openReviewPage() }
            ratingBar.setOnClickListener { openReviewPage() }
            ratingBar.rating = 0f
            productRateTxt.text = ""
        }
    }

    /**
     * Example: ratings 4 and 5 give 9 / 2 = 4.5. A single review returns its own rating. The
     * callers pass a non-empty list, so the division never sees zero.
     */
    private fun averageRating(reviews: List<Reviews>): Float {
        var rating = 0f
        for (review in reviews) {
            rating += review.rating.toFloat()
        }
        return if (reviews.size in 1..1) {
            reviews[0].rating.toFloat()
        } else rating / reviews.size
    }

    private fun logSaveEvent(barcode: String) {
        val bundle = Bundle()
        bundle.putString("barcode", barcode)
        analytics!!.logEvent("save", bundle)
    }

    override fun onError(message: String) {
        // Shows the no-result screen only when there is a barcode and the fragment is attached.
        if (barcode != null && isAdded) {
            showNoResult(barcode.toString())
        }
    }

    override fun onRetry() {
        // Fetches again only when a barcode exists, the fragment is attached and no retried fetch
        // is pending; otherwise the no-result screen is shown.
        if (barcode != null && isAdded && !fetching) {
            fetching = true
            val token = AppHelper.getString(context,"token")
            fetchProduct(token, barcode!!)
        } else {
            showNoResult(barcode.toString())
        }
    }

    private fun setPatternVisibility(visibility: Int) {
        pattern.visibility = visibility
        patternTextView.visibility = visibility
        viewPattern.visibility = visibility
    }

    private fun setMpnVisibility(visibility: Int) {
        mpn.visibility = visibility
        mpnTextView.visibility = visibility
        viewMpn.visibility = visibility
    }

    private fun setMultipackVisibility(visibility: Int) {
        multipack.visibility = visibility
        multipackTextView.visibility = visibility
        viewMultipack.visibility = visibility
    }

    private fun setColorVisibility(visibility: Int) {
        color.visibility = visibility
        colorTextView.visibility = visibility
        viewColor.visibility = visibility
    }

    private fun setDimensionsVisibility(visibility: Int) {
        dimensions.visibility = visibility
        dimensionsTextView.visibility = visibility
        viewDimensions.visibility = visibility
    }

    private fun setWeightVisibility(visibility: Int) {
        weight.visibility = visibility
        weightTextView.visibility = visibility
        viewWeight.visibility = visibility
    }

    private fun setReleaseDateVisibility(visibility: Int) {
        releasedate.visibility = visibility
        releasedateTextView.visibility = visibility
        viewReleasedate.visibility = visibility
    }

    private fun setMaterialVisibility(visibility: Int) {
        material.visibility = visibility
        materialTextView.visibility = visibility
        viewMaterial.visibility = visibility
    }

    private fun setFormatVisibility(visibility: Int) {
        format.visibility = visibility
        formatTextView.visibility = visibility
        viewFormat.visibility = visibility
    }

    private fun setAgeGroupVisibility(visibility: Int) {
        agegroup.visibility = visibility
        agegroupTextView.visibility = visibility
        viewAgegroup.visibility = visibility
    }

    private fun setGenderVisibility(visibility: Int) {
        gender.visibility = visibility
        genderTextView.visibility = visibility
        viewGender.visibility = visibility
    }

    /**
     * An inactive arrow is tinted black at 0.096 alpha and disabled. An active one is reddish and
     * fully opaque.
     */
    private fun setNextButtonState(isActive: Boolean) {
        if (!isActive) {
            forward.setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.black))
            forward.alpha = 0.096f
        } else {
            forward.setColorFilter(ContextCompat.getColor(requireContext(), R.color.reddish))
            forward.alpha = 1.0f
        }

        forward.isEnabled = isActive
    }

    private fun setBackButtonState(isActive: Boolean) {
        if (!isActive) {
            back.setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.black))
            back.alpha = 0.096f
        } else {
            back.setColorFilter(ContextCompat.getColor(requireContext(), R.color.reddish))
            back.alpha = 1.0f
        }

        back.isEnabled = isActive
    }

    /**
     * Forward moves one page and enables back, or disables forward when already on the last page.
     * Back moves one page and enables forward, or on the first page resets to forward on and back
     * off. The page change also reaches PageChangeListener.
     */
    private fun setupPager(pager: ViewPager, images: List<String>) {
        forward.setOnClickListener {
            if (pager.currentItem < images.size - 1) {
                pager.setCurrentItem(pager.currentItem + 1, true)
                setBackButtonState(true)
            } else {
                setNextButtonState(false)
            }
        }

        back.setOnClickListener {
            if (pager.currentItem > 0) {
                pager.setCurrentItem(pager.currentItem - 1, true)
                setNextButtonState(true)
            } else {
                setNextButtonState(true)
                setBackButtonState(false)
            }
        }
    }

    // Shortens a category path to its first three levels
    private fun formatCategory(category : String): String {
        // Example: "Home>Kitchen>Tools>Knives" becomes "Home > Kitchen > Tools". A category with
        // fewer than three levels is returned unchanged, and spaces around each level are kept.
        val items = category.split(">")
        return if (items.size >= 3) {
            items[0] + " > " + items[1] + " > " + items[2]
        } else category

    }

    private fun loadAd() {
        // Creates no view itself; it needs adView already created and added to the container by
        // onViewCreated.
        adView.adUnitId = getString(R.string.adaptive_banner_ad_unit_id)
        val adRequest = AdRequest.Builder().build()
        // getBannerAdSize reads the container, which is why loadAd is only called once the view has been
        // laid out.
        val adSize = (context as MainActivity).getBannerAdSize(ad_view_container)
        adView.setAdSize(adSize)
        adView.loadAd(adRequest)
    }

    override fun onDestroyView() {
        // Broadcasts resume_camera first, so the scan screen clears its pending code whenever this
        // view goes away.
        resumeCamera()
        // A recreated view gets new lists and adapters, so the next fetch pages from the start.
        storeAdapter = null
        reviewAdapter = null
        displayedStores.clear()
        displayedReviews.clear()
        storePage = 0
        storeStart = 0
        storePageSize = 5
        super.onDestroyView()
    }

    /**
     * Runs before any view exists, so database, listener and analytics are ready for every later
     * callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            barcode = args.getString("barcode")
            scanned = args.getBoolean("scanned")
            history = args.getBoolean("history")
        }

        shareModels = AppHelper.getShareModels(context)
        database = Database()
        listener = this
        analytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_product_info, container, false)
        // Fills every @BindView field; any code touching those views must run after onCreateView.
        ButterKnife.bind(this, root)
        return root
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads.
         */
        fun newInstance(barcode: String?, scanned: Boolean, history: Boolean): ProductInfoFragment {
            val fragment = ProductInfoFragment()
            val args = Bundle()
            args.putString("barcode", barcode)
            args.putBoolean("scanned", scanned)
            args.putBoolean("history", history)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inner class for handling view pager changes
     */
    class PageChangeListener(private val pages: List<String>, private val fragment: ProductInfoFragment) : ViewPager.OnPageChangeListener {
        /**
         * Only page selection matters here; the scroll callbacks do nothing.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

        /**
         * Example with three pages: position 0 gives back off and next on, 1 gives both on, and 2
         * gives next off and back on.
         */
        override fun onPageSelected(position: Int) {
            // A single page is the last page and has no page before it, so both arrows are
            // disabled.
            if (position >= pages.size - 1) {
                //last page
                fragment.setNextButtonState(false)
                fragment.setBackButtonState(position > 0)
            }

            if (position == 0 && pages.size > 1) {
                //first page
                fragment.setBackButtonState(false)
                fragment.setNextButtonState(true)
            }

            if (position > 0 && position < pages.size - 1) {
                //middle page
                fragment.setBackButtonState(true)
                fragment.setNextButtonState(true)
            }
        }
    }
}
