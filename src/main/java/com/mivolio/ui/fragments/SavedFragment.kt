/*
 * Builds the saved screen from the local Database. updateEmptyState picks between the empty panel
 * and the list. Every list rebuild goes through setupSavedList, which makes a fresh
 * SavedItemsAdapter over a snapshot of the saved items. The row listeners change the stored check
 * marks, while remove and clear change the store and then call updateEmptyState, which rebuilds
 * from the store and leaves selection mode. The banner is created once, after the first layout,
 * and the screen reaches its host only through MainActivity casts.
 */
package com.mivolio.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.mivolio.R
import com.mivolio.model.Database
import com.mivolio.model.Saved
import com.mivolio.ui.activities.MainActivity
import base.BaseFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import adapters.SavedItemsAdapter

/**
 * Displays the saved products, newest first. A tap opens the product; a long press selects, so the
 * checked ones can be removed, or all of them cleared.
 */
class SavedFragment : BaseFragment() {

    /**
     * Created in addAd, not bound from the layout; it stays uninitialised until the first layout
     * has run.
     */
    lateinit var adView: AdView

    @BindView(R.id.ad_view_container)
    lateinit var ad_view_container: FrameLayout

    @BindView(R.id.noSavedContainer)
    lateinit var savedContainer: ConstraintLayout

    @BindView(R.id.noHistoryTxt)
    lateinit var noHistoryTxt: TextView

    @BindView(R.id.textView5)
    lateinit var textView5: TextView

    @BindView(R.id.scanBarcodeBtn)
    lateinit var scanBarcodeBtn: Button

    @BindView(R.id.searchProductBtn)
    lateinit var searchProductBtn: Button

    @BindView(R.id.savedRecyclerView)
    lateinit var savedRecyclerView: RecyclerView

    @BindView(R.id.remove)
    lateinit var remove: Button

    @BindView(R.id.clearAll)
    lateinit var clearAll: Button

    lateinit var database: Database
    lateinit var savedAdapter: SavedItemsAdapter
    /**
     * Replaced on every setupSavedList call. The row listeners index into it, so it must be the
     * list the current adapter shows.
     */
    lateinit var savedList: List<Saved>

    //------------------------------------------------------------------------------------
    // Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate rather than onCreateView, so one instance survives the view being torn
        // down and rebuilt, as when the product screen is popped off the back stack.
        database = Database()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_saved, container, false)
        // Fills every @BindView field from rootView; the lateinit views are usable only after
        // this.
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noHistoryTxt.typeface = regularFont
        textView5.typeface = boldFont
        scanBarcodeBtn.typeface = regularFont
        searchProductBtn.typeface = regularFont

        // Runs before any button can be used, so the screen opens in the right state and out of
        // selection mode.
        updateEmptyState()

        scanBarcodeBtn.setOnClickListener {
            (context as? MainActivity)?.showScan()
        }

        searchProductBtn.setOnClickListener {
            (context as? MainActivity)?.showSearch(null)
        }

        clearAll.setOnClickListener {
            // After the store changes, the screen is rebuilt from it rather than patched, which
            // also ends selection mode.
            database.deleteAllSavedItems()
            updateEmptyState()
        }

        remove.setOnClickListener {
            // true is passed to the store as is; the rebuild afterwards shows whatever the store
            // still holds.
            database.deleteSaved(true)
            updateEmptyState()
        }

        // The ad size is taken from ad_view_container, so the ad waits for the first layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            addAd()
        } else {
            // The listener removes itself in its first callback, so addAd runs once; later layout
            // changes would otherwise add another banner.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    addAd()
                }
            })
        }
    }

    /**
     * Each time the screen comes to the front, its name is reported to analytics; nothing is sent
     * if the host is not MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.getFirebaseAnalytics()?.setCurrentScreen(requireActivity(), "Saved Screen", null)
    }

    //------------------------------------------------------------------------------------
    // Private methods

    /**
     * Shows the empty state when nothing is saved, otherwise the saved list. Either way selection
     * mode ends.
     */
    private fun updateEmptyState() {
        if (database.getSavedItems().isEmpty()) {
            savedContainer.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps each view's space in the layout, so switching does
            // not shift the rest of the screen.
            savedRecyclerView.visibility = View.INVISIBLE
        } else {
            savedContainer.visibility = View.INVISIBLE
            savedRecyclerView.visibility = View.VISIBLE
            // Check marks are cleared in the store before the new adapter is made, so no row
            // starts selected.
            database.restartSavedCheckBoxes()
            setupSavedList()
        }
        // Runs on both paths, so any change to the list ends selection mode.
        resetClearButton()
    }

    private fun addAd() {
        // Needs the activity for the ad view, and the cast two lines down requires the host to be
        // MainActivity.
        adView = AdView(requireActivity())
        ad_view_container.addView(adView)
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id))
        adView.setAdSize((context as MainActivity).getBannerAdSize(ad_view_container))
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Selection mode: remove appears, clear all turns red and the bottom bar is shown.
     */
    private fun showClearButtonActive() {
        clearAll.visibility = View.VISIBLE
        remove.visibility = View.VISIBLE
        clearAll.background = ContextCompat.getDrawable(requireContext(), R.drawable.no_result_button_background)
        clearAll.setTextColor(ContextCompat.getColor(requireContext(), R.color.reddish))
        clearAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close_red, 0, 0, 0)
        (context as? MainActivity)?.setBottomBarVisibility(View.VISIBLE)
    }

    private fun resetClearButton() {
        clearAll.visibility = View.INVISIBLE
        // GONE for remove but INVISIBLE for clearAll: remove gives up its space while clearAll
        // keeps its place.
        remove.visibility = View.GONE
        clearAll.background = ContextCompat.getDrawable(requireContext(), R.drawable.red_button_background)
        clearAll.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        clearAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0)
        (context as? MainActivity)?.setBottomBarVisibility(View.INVISIBLE)
    }

    /**
     * Builds the list from the saved items; the listeners index savedList, the snapshot the
     * adapter holds.
     */
    private fun setupSavedList() {
        savedList = database.getSavedItems()
        // A new adapter is made on each rebuild, holding savedList as is; the old adapter and its
        // listeners are dropped with it.
        savedAdapter = SavedItemsAdapter(savedList, context)
        savedRecyclerView.layoutManager = LinearLayoutManager(context)
        // Stops any fling before the adapter is swapped.
        savedRecyclerView.stopScroll()
        savedRecyclerView.adapter = savedAdapter

        // Positions come from the adapter and may fall outside the snapshot, so each listener
        // checks savedList.indices first.
        savedAdapter.setLongClickListener { position: Int ->
            if (position in savedList.indices) {
                // The store's check-box flag is turned on and the pressed item is marked, then
                // every row is rebound.
                database.updateSavedCheckBox(true)
                database.updateSavedHistory(savedList[position], true)
                savedAdapter.notifyDataSetChanged()
                showClearButtonActive()
            }
        }

        savedAdapter.setClickListener { position: Int ->
            val activity = context as? MainActivity
            // isAdded guards against taps that arrive after the fragment has been detached.
            if (activity != null && isAdded && position in savedList.indices) {
                // Replacing mainContainer under back-stack entry productInfo lets back return
                // here, with this fragment's view rebuilt through onCreateView.
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.mainContainer, ProductInfoFragment.newInstance(savedList[position].barcode, false, false))
                    .addToBackStack("productInfo")
                    .commit()
            }
        }

        // The box already shows its new state, so only the stored mark is updated.
        savedAdapter.setCheckListener { isChecked: Boolean, position: Int ->
            if (position in savedList.indices) {
                database.updateSavedHistory(savedList[position], isChecked)
            }
        }
    }
}
