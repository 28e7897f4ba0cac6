/*
 * Shows the saved history from Database as a list, or an empty-state panel with scan and search
 * buttons when nothing is saved. Long-pressing an entry starts a selection mode: the entry is
 * checked in the database, the clear and remove buttons get their active red style, and the bottom
 * bar appears, while resetClearButton undoes all of that. Tapping an entry opens product info for
 * scanned entries or a search for the rest. The banner ad is built only after the root view has
 * been laid out, because its size is computed from ad_view_container. The database is created in
 * onCreate, which runs before onViewCreated uses it.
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
import callbacks.Refreshable
import com.mivolio.R
import com.mivolio.model.Database
import com.mivolio.model.History
import com.mivolio.ui.activities.MainActivity
import base.BaseFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import adapters.HistoryAdapter

/**
 * Displays the saved history.
 * Offers the possibility to clear all saved history.
 *
 */
class HistoryFragment : BaseFragment(), Refreshable {

    /**
     * Created only in onViewCreated, once layout has happened, and then configured by loadAd.
     */
    lateinit var adView: AdView

    @BindView(R.id.ad_view_container)
    lateinit var ad_view_container: FrameLayout

    @BindView(R.id.searchProductBtn)
    lateinit var searchProductBtn: Button

    @BindView(R.id.clearHistory)
    lateinit var clearHistory: Button

    @BindView(R.id.historyRecyclerView)
    lateinit var historyRecyclerView: RecyclerView

    @BindView(R.id.noHistoryContainer)
    lateinit var noHistoryContainer: ConstraintLayout

    @BindView(R.id.scanBarcodeBtn)
    lateinit var scanBarcodeBtn: Button

    @BindView(R.id.noHistoryTxt)
    lateinit var noHistoryTxt: TextView

    @BindView(R.id.noHistoryTxtDesc)
    lateinit var noHistoryTxtDesc: TextView

    @BindView(R.id.remove)
    lateinit var remove: Button

    /**
     * Created in onCreate. Every list read, deletion and check-state change in this fragment goes
     * through this instance.
     */
    lateinit var database: Database
    lateinit var historyAdapter: HistoryAdapter
    /**
     * Entry positions reported by the adapter listeners are indexes into this list. The same
     * object is handed to the adapter, so the positions line up.
     */
    lateinit var historyList: List<History>


    //------------------------------------------------------------------------------------
    // Lifecycle methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_history, container, false)

        // Fills every @BindView field from rootView, so none of them may be touched before this
        // call.
        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as MainActivity).runOnUiThread {
            noHistoryTxt.typeface = regularFont
            noHistoryTxtDesc.typeface = boldFont
            scanBarcodeBtn.typeface = regularFont
            searchProductBtn.typeface = regularFont
        }

        // Chooses between the empty panel and the list using the current database contents.
        updateEmptyState()

        scanBarcodeBtn.setOnClickListener {
            if (context is MainActivity) {
                val activity: MainActivity = context as MainActivity
                activity.showScan()
            }
        }

        searchProductBtn.setOnClickListener {
            if (context is MainActivity) {
                val activity: MainActivity = context as MainActivity
                activity.showSearch(null)
            }
        }

        clearHistory.setOnClickListener {
            // updateEmptyState runs afterwards, so the screen switches to the empty panel once
            // nothing remains.
            database.deleteAllHistory()
            updateEmptyState()
        }

        remove.setOnClickListener {
            // The list is then reloaded from the database, so the screen shows whatever entries
            // are left after this call.
            database.deleteHistory(true)
            updateEmptyState()
        }


        // Starts with the selection-mode buttons hidden and the bottom bar invisible.
        resetClearButton()

        // The ad size depends on the measured size of ad_view_container, so the ad is built now
        // only if layout is complete. Otherwise it waits for the next layout change.
        if (view.isLaidOut && !view.isLayoutRequested) {
            adView = AdView(requireActivity())
            ad_view_container.addView(adView)
            loadAd()
        } else {
            view.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so exactly one AdView is added.
                        // Without this, every later layout pass would add another AdView and load
                        // another ad.
                        view.removeOnLayoutChangeListener(this)
                        adView = AdView(requireActivity())
                        ad_view_container.addView(adView)
                        loadAd()
                    }
                })
        }

    }

    /**
     * Selection-mode style: both buttons are shown, the clear button switches to red text with a
     * red icon, and the bottom bar becomes visible.
     */
    private fun showClearButtonActive() {
        clearHistory.visibility = View.VISIBLE
        remove.visibility = View.VISIBLE
        clearHistory.background = context?.let { ContextCompat.getDrawable(it, (R.drawable.no_result_button_background)) }
        clearHistory.setTextColor(resources.getColor(R.color.reddish))
        clearHistory.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close_red, 0, 0, 0)
        if (context != null) {
            val activity: MainActivity = context as MainActivity
            activity.setBottomBarVisibility(View.VISIBLE)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before the view exists, so onViewCreated and the list setup can rely on
        // it.
        database = Database()
        if (context != null) {
            (context as MainActivity).registerFragment(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reports this screen's name to Firebase Analytics each time the fragment resumes.
        activity?.let {
            (it as MainActivity).getFirebaseAnalytics().setCurrentScreen(requireActivity(), "History Screen", null)
        }
    }

    //------------------------------------------------------------------------------------
    // Private methods

    /**
     * Displays a no result container when there's no saved history,
     * otherwise the history list.
     */
    private fun updateEmptyState() {
        // Each call queries the database again rather than reading historyList.
        if (savedHistory().isEmpty()) {
            noHistoryContainer.visibility = View.VISIBLE
            historyRecyclerView.visibility = View.INVISIBLE
            clearHistory.visibility = View.INVISIBLE
            remove.visibility = View.GONE
        } else {
            noHistoryContainer.visibility = View.INVISIBLE
            historyRecyclerView.visibility = View.VISIBLE
            clearHistory.visibility = View.VISIBLE

            // Runs before the list is rebuilt, so the adapter is built from the database state
            // after this call.
            database.restartHistoryCheckBoxes()
            setupHistoryList()
        }
        // Runs in both branches, so the clear and remove buttons end up hidden until a long-press
        // calls showClearButtonActive.
        resetClearButton()
    }

    /**
     * Retrieves the saved history.
     *
     * @return A list of history values.
     */
    private fun savedHistory(): List<History> {
        return database.getSavedHistory()
    }

    /**
     * Loads the banner ad.
     */
    private fun loadAd() {
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id))
        val adRequest = AdRequest.Builder().build()
        // The nullable cast followed by !! throws if the fragment is no longer attached when the
        // ad loads.
        val activity = context as MainActivity?
        val adSize = activity!!.getBannerAdSize(ad_view_container)
        // The ad unit id and the size are both set before loadAd, because the AdView needs them
        // before a request is made.
        adView.setAdSize(adSize)
        adView.loadAd(adRequest)
    }


    /**
     * Leaves selection mode: hides both buttons, restores white text with the plain icon on the
     * red background, and hides the bottom bar.
     */
    private fun resetClearButton() {
        clearHistory.visibility = View.INVISIBLE
        remove.visibility = View.GONE
        clearHistory.background = context?.let {
            ContextCompat.getDrawable(
                it,
                (R.drawable.red_button_background)
            )
        }
        clearHistory.setTextColor(resources.getColor(R.color.white))
        clearHistory.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0)
        if (context != null) {
            val activity: MainActivity = context as MainActivity
            activity.setBottomBarVisibility(View.INVISIBLE)
        }
    }

    /**
     * Sets up the history RecyclerView.
     */
    private fun setupHistoryList() {
        historyList = ArrayList()
        historyList = savedHistory()
        // The adapter is rebuilt on every refresh, and its listeners below are attached again each
        // time.
        historyAdapter = HistoryAdapter(historyList, context)
        val layoutManager = LinearLayoutManager(context)
        historyRecyclerView.layoutManager = layoutManager
        historyRecyclerView.stopScroll()
        historyRecyclerView.adapter = historyAdapter
        // On a long-press at position 2, historyList[2] is marked checked, the database is
        // switched into checkbox mode, every row is redrawn, and the active buttons appear.
        historyAdapter.longClickListener = {
            val history: History = historyList[it]
            database.updateHistoryCheckBox(true)
            database.updateCheckedHistory(history, true)
            historyAdapter.notifyDataSetChanged()
            showClearButtonActive()
        }

        // Scanned entries replace mainContainer with product info for their barcode, and the back
        // stack entry lets back navigation return here. Other entries open the search screen with
        // their title.
        historyAdapter.clickListener = {

            val history: History = historyList[it]
            if (history.isScanned) {
                if (context is MainActivity) {
                    val activity: MainActivity = context as MainActivity
                    if (isAdded()) { // Only perform transaction if the fragment is added to the activity.
                        activity.supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.mainContainer,
                                ProductInfoFragment.newInstance(history.barcode.toString(), false, false)
                            )
                            .addToBackStack("productInfo")
                            .commit()
                    }
                }
            } else {
                if (context is MainActivity) {
                    val activity: MainActivity = context as MainActivity
                    if (isAdded()) {
                        activity.showSearch(history.title)
                    }
                }
            }
        }

        historyAdapter.checkedChangeListener = { isChecked: Boolean, position: Int ->
            if (!historyRecyclerView.isComputingLayout && position < historyList.size) {
                val history: History = historyList[position]
                database.updateCheckedHistory(history, isChecked)
                historyAdapter.notifyDataSetChanged()
            }
        }
    }

}
