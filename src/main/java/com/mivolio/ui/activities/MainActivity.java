/*
 * Hosts a four-tab bottom bar for scan, search, history and saved, and swaps fragments into two
 * frame containers: homeContainer for most screens, and homeContainerSearch, which keeps the
 * search fragment. A tab click stores the tab's index under orientation_key and calls a show
 * method. That method recolours the tabs on the UI thread, replaces the fragment and sets the
 * title, and handleBackNavigation then pops detail screens based on currentFragment, which
 * onAttachFragment and registerFragment keep current. The title text saved in onSaveInstanceState
 * decides which screen onCreate rebuilds after recreation. The activity also runs a consent-form
 * flow, a review, rate and issue dialog chain that shares one dialog field, banner ad sizing, and
 * a token request in onStart.
 */
package com.mivolio.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolio.R;
import com.mivolio.ui.fragments.HistoryFragment;
import com.mivolio.ui.fragments.MLKitFragment;
import com.mivolio.ui.fragments.ProductInfoFragment;
import com.mivolio.ui.fragments.SavedFragment;
import com.mivolio.ui.fragments.ScanResponseFragment;
import com.mivolio.ui.fragments.SearchFragment;
import com.mivolio.ui.fragments.WebViewFragment;
import com.mivolio.util.BarcodeApplication;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.AppHelper;

import listeners.OnRemoveClickListener;

public final class MainActivity extends AppCompatActivity {

    /**
     * Holds whichever of the review, rate or issue dialogs was built last. Each button handler
     * dismisses through this field, and onDestroy dismisses it if one was ever created.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    private OnRemoveClickListener removeClickListener;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Main screen container for scan, history and saved; replaceFragment sets it VISIBLE after
     * every successful commit.
     */
    @BindView(R.id.homeContainer)
    public FrameLayout homeContainer;
    /**
     * Holds the SearchFragment. Only highlightSearchTab makes it visible, and the other tabs set
     * it GONE without replacing its fragment, so the search fragment stays attached across tab
     * switches.
     */
    @BindView(R.id.homeContainerSearch)
    public FrameLayout homeContainerSearch;
    @BindView(R.id.screenTitle)
    public TextView screenTitle;
    @BindView(R.id.scanContainer)
    public ConstraintLayout scanContainer;
    @BindView(R.id.searchContainer)
    public ConstraintLayout searchContainer;
    @BindView(R.id.historyContainer)
    public ConstraintLayout historyContainer;
    @BindView(R.id.savedContainer)
    public ConstraintLayout savedContainer;
    @BindView(R.id.searchImage)
    public ImageView searchImage;
    @BindView(R.id.scanImage)
    public ImageView scanImage;
    @BindView(R.id.historyImage)
    public ImageView historyImage;
    @BindView(R.id.savedImage)
    public ImageView savedImage;
    @BindView(R.id.scanTxt)
    public TextView scanTxt;
    @BindView(R.id.searchTxt)
    public TextView searchTxt;
    @BindView(R.id.savedTxt)
    public TextView savedTxt;
    @BindView(R.id.historyTxt)
    public TextView historyTxt;

    /**
     * The form is stored when loaded. consentInformation is assigned in requestConsent and read by
     * checkConsentStatus and onConsentFormLoaded, so requestConsent has to run before either
     * callback fires.
     */
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    /**
     * Last fragment attached to the activity's FragmentManager, or one set through
     * registerFragment; handleBackNavigation and onBackPressed decide by its class. It stays null
     * until the first attach.
     */
    private androidx.fragment.app.Fragment currentFragment;
    /**
     * Request code that onActivityResult matches to decide whether to show the update-failure
     * toast.
     */
    private final int updateRequestCode = 2345;
    /**
     * Bundle key under which the visible screen's title text is saved and later read back in
     * onCreate.
     */
    private final String screenTitleKey = "screen_title";

    /**
     * Runs through runOnUiThread from showSaved; called on the main thread it executes at once,
     * before the queued replace transaction. removeAllViews therefore clears the old screen's
     * views before the new fragment's views arrive.
     */
    private static final void highlightSavedTab(MainActivity activity) {
        activity.resetScanTab();
        activity.resetSearchTab();
        activity.resetHistoryTab();
        activity.highlightSavedActive();
        activity.getHomeContainer().removeAllViews();
        activity.getHomeContainerSearch().setVisibility(View.GONE);
    }

    /**
     * Same sequence as the saved variant, with the scan tab active; it hides the search container
     * so only homeContainer shows.
     */
    private static final void highlightScanTab(MainActivity activity) {
        activity.highlightScanActive();
        activity.resetSearchTab();
        activity.resetHistoryTab();
        activity.resetSavedTab();
        activity.getHomeContainer().removeAllViews();
        activity.getHomeContainerSearch().setVisibility(View.GONE);
    }

    /**
     * Unlike the other highlight helpers, it leaves homeContainer's views in place and only swaps
     * which container is visible.
     */
    private static final void highlightSearchTab(MainActivity activity) {
        activity.resetScanTab();
        activity.highlightSearchActive();
        activity.resetHistoryTab();
        activity.resetSavedTab();
        activity.getHomeContainer().setVisibility(View.GONE);
        activity.getHomeContainerSearch().setVisibility(View.VISIBLE);
    }

    /**
     * All three rate loggers send the same rate_app event and differ only in the rate value:
     * Great, Not great or Don't bug me again.
     */
    private final void logRateGreat() {
        Bundle bundle = new Bundle();
        bundle.putString("rate", "Great");
        getFirebaseAnalytics().logEvent("rate_app", bundle);
    }

    /**
     * Callback from loadConsentForm. The form is stored even when consent is not required. Any
     * exception from reading the status or showing the form is printed and swallowed, so the app
     * carries on without the form.
     */
    private static final void onConsentFormLoaded(MainActivity activity, ConsentForm form) {
        if (form != null) {
            try {
                activity.consentForm = form;
                ConsentInformation info = activity.consentInformation;
                // Consent is required, so the form is shown.
                if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    // Dismissing the form reloads it through checkConsent. The form keeps
                    // reappearing while the status stays REQUIRED.
                    form.show(activity, formError -> onConsentFormDismissed(activity, formError));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The form error is ignored; every dismissal, with or without an error, starts a fresh load
     * through checkConsent.
     */
    private static final void onConsentFormDismissed(MainActivity activity, FormError formError) {
        activity.checkConsent();
    }

    /**
     * Load failures only reach standard output; no retry is made.
     */
    private static final void logConsentFormError(FormError formError) {
        String s = "Consent form error" + formError;
        System.out.println(s);
    }

    private final void logRateNotGreat() {
        Bundle bundle = new Bundle();
        bundle.putString("rate", "Not great");
        getFirebaseAnalytics().logEvent("rate_app", bundle);
    }

    /**
     * Ad initialization status is received but not used.
     */
    private static final void onAdsInitialized(InitializationStatus status) {
    }

    private final void openStoreListing() {
        AppHelper.rateApp(this);
    }

    // Pops the back stack when a tab is selected while a detail screen is shown
    private final void handleBackNavigation() {
        // With exactly one back-stack entry, a single pop is enough. Otherwise the whole stack is
        // cleared only when currentFragment is one of four detail classes, compared by simple
        // class name. For example, three entries with a WebViewFragment current pops everything,
        // while two entries with a HistoryFragment current returns and leaves the stack alone. The
        // isStateSaved guard matters because popping after the state is saved throws
        // IllegalStateException.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (!getSupportFragmentManager().isStateSaved()) {
            if (backStackCount == 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                androidx.fragment.app.Fragment fragment = this.currentFragment;
                l1: {
                    if (fragment != null) {
                        // Breaking out of l1 skips the remaining name checks and goes straight to
                        // the inclusive pop below.
                        if (fragment.getClass().getSimpleName().equals(ProductInfoFragment.class.getSimpleName())) {
                            break l1;
                        }
                    }
                    androidx.fragment.app.Fragment fragment1 = this.currentFragment;
                    if (!fragment1.getClass().getSimpleName().equals(WebViewFragment.class.getSimpleName())) {
                        androidx.fragment.app.Fragment fragment2 = this.currentFragment;
                        if (!fragment2.getClass().getSimpleName().equals(SupportRequestManagerFragment.class.getSimpleName())) {
                            androidx.fragment.app.Fragment fragment3 = this.currentFragment;
                            if (!fragment3.getClass().getSimpleName().equals(ScanResponseFragment.class.getSimpleName())) {
                                // Any fragment class not named in these checks leaves the back
                                // stack untouched.
                                return;
                            }
                        }
                    }
                }
                // With a null name, POP_BACK_STACK_INCLUSIVE pops
                // every entry, which returns to the root screen of the tab that was just shown.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    // Replaces the fragment without touching the home container's visibility
    private final void replaceFragmentSafely(int containerId, androidx.fragment.app.Fragment fragment) {
        try {
            // If commit throws, for example an IllegalStateException after the state is saved, the
            // exception is printed and the container keeps its old fragment.
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used through clearTabHighlights so that no tab shows as active.
     */
    private static final void resetAllTabs(MainActivity activity) {
        activity.resetScanTab();
        activity.resetSearchTab();
        activity.resetHistoryTab();
        activity.resetSavedTab();
    }

    /**
     * An active tab tints its icon and label with reddish; the matching reset method restores
     * white and keeps the same drawable.
     */
    private final void highlightHistoryActive() {
        getHistoryImage().setImageResource(R.drawable.ic_history);
        getHistoryImage().setColorFilter(ContextCompat.getColor(this, R.color.reddish));
        getHistoryTxt().setTextColor(ContextCompat.getColor(this, R.color.reddish));
    }

    private final void resetHistoryTab() {
        getHistoryImage().setImageResource(R.drawable.ic_history);
        getHistoryImage().setColorFilter(ContextCompat.getColor(this, R.color.white));
        getHistoryTxt().setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Called from onCreate on the main thread, so runOnUiThread runs the lambda immediately rather
     * than posting it.
     */
    private final void applyTypefacesAsync() {
        MainActivity activity = this;
        runOnUiThread(() -> applyTypefaces(activity));
    }

    /**
     * Each load call reads the font file from assets again, so this creates five separate Typeface
     * objects.
     */
    private static final void applyTypefaces(MainActivity activity) {
        activity.getScreenTitle().setTypeface(activity.loadBoldTypeface());
        activity.getScanTxt().setTypeface(activity.loadMediumTypeface());
        activity.getSearchTxt().setTypeface(activity.loadMediumTypeface());
        activity.getHistoryTxt().setTypeface(activity.loadMediumTypeface());
        activity.getSavedTxt().setTypeface(activity.loadMediumTypeface());
    }

    private final void highlightSavedActive() {
        getSavedImage().setImageResource(R.drawable.ic_save);
        getSavedImage().setColorFilter(ContextCompat.getColor(this, R.color.reddish));
        getSavedTxt().setTextColor(ContextCompat.getColor(this, R.color.reddish));
    }

    /**
     * The four listeners capture this activity. The tab handlers write indexes 0 for scan, 1 for
     * search, 2 for history and 3 for saved under orientation_key.
     */
    private final void setupClickListeners() {
        MainActivity activity = this;
        getScanContainer().setOnClickListener(view -> onScanTabClick(activity, view));
        getSearchContainer().setOnClickListener(view -> onSearchTabClick(activity, view));
        getHistoryContainer().setOnClickListener(view -> onHistoryTabClick(activity, view));
        getSavedContainer().setOnClickListener(view -> onSavedTabClick(activity, view));
    }

    private final void resetSavedTab() {
        getSavedImage().setImageResource(R.drawable.ic_save);
        getSavedImage().setColorFilter(ContextCompat.getColor(this, R.color.white));
        getSavedTxt().setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * The new screen is shown first and handleBackNavigation runs after it, so any detail screens
     * are popped after the replace has already been queued.
     */
    private static final void onScanTabClick(MainActivity activity, View view) {
        AppHelper.putInt(activity, 0, "orientation_key");
        activity.showScan();
        activity.handleBackNavigation();
    }

    private final void highlightScanActive() {
        getScanImage().setImageResource(R.drawable.ic_scan_small);
        getScanImage().setColorFilter(ContextCompat.getColor(this, R.color.reddish));
        getScanTxt().setTextColor(ContextCompat.getColor(this, R.color.reddish));
    }

    /**
     * Passes a null keyword, so the existing SearchFragment in homeContainerSearch is kept and not
     * recreated.
     */
    private static final void onSearchTabClick(MainActivity activity, View view) {
        AppHelper.putInt(activity, 1, "orientation_key");
        activity.showSearch(null);
        activity.handleBackNavigation();
    }

    private final void resetScanTab() {
        getScanImage().setImageResource(R.drawable.ic_scan_small);
        getScanImage().setColorFilter(ContextCompat.getColor(this, R.color.white));
        getScanTxt().setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private static final void onHistoryTabClick(MainActivity activity, View view) {
        AppHelper.putInt(activity, 2, "orientation_key");
        activity.showHistory();
        activity.handleBackNavigation();
    }

    /**
     * Search is the only tab that also swaps its drawable between a red icon and a white one, on
     * top of the tint.
     */
    private final void highlightSearchActive() {
        getSearchImage().setImageResource(R.drawable.ic_search_red);
        getSearchImage().setColorFilter(ContextCompat.getColor(this, R.color.reddish));
        getSearchTxt().setTextColor(ContextCompat.getColor(this, R.color.reddish));
    }

    private static final void onSavedTabClick(MainActivity activity, View view) {
        AppHelper.putInt(activity, 3, "orientation_key");
        activity.showSaved();
        activity.handleBackNavigation();
    }

    private final void resetSearchTab() {
        getSearchImage().setImageResource(R.drawable.ic_search_white);
        getSearchImage().setColorFilter(ContextCompat.getColor(this, R.color.white));
        getSearchTxt().setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private final void logRateDontBugMe() {
        Bundle bundle = new Bundle();
        bundle.putString("rate", "Don't bug me again");
        getFirebaseAnalytics().logEvent("rate_app", bundle);
    }

    /**
     * Compares the saved title with the current locale's strings. Any text that matches none of
     * search, history or saved, including the scan title or a title saved under another language,
     * falls through to showScan. For example, a saved title equal to R.string.history calls
     * showHistory.
     */
    private final void restoreScreen(String title) {
        if (!getString(R.string.scan).equals(title)) {
            if (getString(R.string.search).equals(title)) {
                showSearch(null);
                return;
            }
            if (getString(R.string.history).equals(title)) {
                showHistory();
                return;
            }
            if (getString(R.string.saved).equals(title)) {
                showSaved();
                return;
            }
        }
        showScan();
    }

    /**
     * Runs when the consent information update succeeds; a form is loaded only when the SDK
     * reports one is available.
     */
    private static final void checkConsentStatus(MainActivity activity) {
        ConsentInformation info = activity.consentInformation;
        if (info.isConsentFormAvailable()) {
            activity.checkConsent();
        }
    }

    private static final void logConsentRequestError(FormError formError) {
        String s = "Consent request error" + formError;
        System.out.println(s);
    }

    /**
     * setCanceledOnTouchOutside(false) limits dismissal to the three buttons or the back key. The
     * builder's dismiss listener runs after every one of those paths, including the button clicks.
     */
    private final void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rate_dialog, null);
        TextView titleText = view.findViewById(R.id.title);
        TextView rateText = view.findViewById(R.id.rateTxt);
        Button rateButton = view.findViewById(R.id.rateBtn);
        Button remindMeButton = view.findViewById(R.id.remindMeBtn);
        Button dontBugButton = view.findViewById(R.id.dontBugBtn);
        titleText.setTypeface(loadBoldTypeface());
        rateText.setTypeface(loadRegularTypeface());
        rateButton.setTypeface(loadBoldTypeface());
        remindMeButton.setTypeface(loadBoldTypeface());
        dontBugButton.setTypeface(loadBoldTypeface());
        MainActivity activity = this;
        rateButton.setOnClickListener(clicked -> onRateClick(activity, clicked));
        remindMeButton.setOnClickListener(clicked -> onRemindLaterClick(activity, clicked));
        dontBugButton.setOnClickListener(clicked -> onDontBugClick(activity, clicked));
        builder.setOnDismissListener(dialogInterface -> onRateDialogDismissed(activity, dialogInterface));
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        alertDialog.setCanceledOnTouchOutside(false);
        Dialog shown = dialog;
        shown.show();
    }

    /**
     * Writes -1 to open_counter and 1 to clicked_rate_key before opening the store. The later
     * dismiss callback sees the non-zero flag and does not overwrite the counter.
     */
    private static final void onRateClick(MainActivity activity, View view) {
        Dialog shown = activity.dialog;
        if (shown.isShowing()) {
            AlertDialog alertDialog = activity.dialog;
            alertDialog.dismiss();
        }
        AppHelper.putInt(activity, -1, "open_counter");
        AppHelper.putInt(activity, 1, "clicked_rate_key");
        activity.openStoreListing();
    }

    /**
     * Resets open_counter to 0 without setting clicked_rate_key, so the dismiss callback that
     * follows writes 0 again.
     */
    private static final void onRemindLaterClick(MainActivity activity, View view) {
        Dialog shown = activity.dialog;
        if (shown.isShowing()) {
            AlertDialog alertDialog = activity.dialog;
            alertDialog.dismiss();
        }
        AppHelper.putInt(activity, 0, "open_counter");
    }

    private static final void onDontBugClick(MainActivity activity, View view) {
        Dialog shown = activity.dialog;
        if (shown.isShowing()) {
            AlertDialog alertDialog = activity.dialog;
            alertDialog.dismiss();
        }
        AppHelper.putInt(activity, -1, "open_counter");
        AppHelper.putInt(activity, 1, "clicked_rate_key");
    }

    private static final void onRateDialogDismissed(MainActivity activity, DialogInterface di) {
        // The listener also runs after Rate and Don't bug me, which have already written -1.
        if (AppHelper.getInt(activity, "clicked_rate_key") != 0) return;
        // Reached only while clicked_rate_key reads 0, for example after a back-key dismissal or
        // Remind me later; the counter restarts at 0.
        AppHelper.putInt(activity, 0, "open_counter");
    }

    /**
     * This dialog keeps the default cancel-on-touch-outside behaviour. Its typefaces are applied
     * at once, because runOnUiThread runs immediately on the main thread.
     */
    private final void showIssueDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.issue_dialog, null);
        TextView titleText = view.findViewById(R.id.title);
        TextView letsTalkText = view.findViewById(R.id.letsTalk);
        TextView supportEmailText = view.findViewById(R.id.supportEmail);
        TextView issueText = view.findViewById(R.id.issueTxt);
        Button closeButton = view.findViewById(R.id.closeBtn);
        MainActivity activity = this;
        runOnUiThread(() -> applyIssueDialogTypefaces(titleText, activity, letsTalkText, issueText, supportEmailText, closeButton));
        closeButton.setOnClickListener(clicked -> onIssueCloseClick(activity, clicked));
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        alertDialog.show();
    }

    private static final void applyIssueDialogTypefaces(TextView titleText, MainActivity activity, TextView letsTalkText,
            TextView issueText, TextView supportEmailText, Button closeButton) {
        titleText.setTypeface(activity.loadBoldTypeface());
        letsTalkText.setTypeface(activity.loadBoldTypeface());
        issueText.setTypeface(activity.loadRegularTypeface());
        supportEmailText.setTypeface(activity.loadBoldTypeface());
        closeButton.setTypeface(activity.loadBoldTypeface());
    }

    private static final void onIssueCloseClick(MainActivity activity, View view) {
        Dialog shown = activity.dialog;
        if (shown.isShowing()) {
            AlertDialog alertDialog = activity.dialog;
            alertDialog.dismiss();
        }
    }

    /**
     * Entry point of the dialog chain. Great leads to the rate dialog, Not great to the issue
     * dialog, and Don't bug me closes the chain; each new dialog overwrites the shared dialog
     * field.
     */
    private final void showReviewDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.review_dialog, null);
        TextView opinionText = view.findViewById(R.id.opinionTxt);
        Button greatButton = view.findViewById(R.id.greatBtn);
        Button notGreatButton = view.findViewById(R.id.notGreatBtn);
        Button dontBugButton = view.findViewById(R.id.dontBugBtn);
        MainActivity activity = this;
        runOnUiThread(() -> applyReviewDialogTypefaces(opinionText, activity, greatButton, notGreatButton, dontBugButton));
        greatButton.setOnClickListener(clicked -> onGreatClick(activity, clicked));
        notGreatButton.setOnClickListener(clicked -> onNotGreatClick(activity, clicked));
        dontBugButton.setOnClickListener(clicked -> onDontBugReviewClick(activity, clicked));
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        alertDialog.show();
    }

    private static final void applyReviewDialogTypefaces(TextView opinionText, MainActivity activity, Button greatButton,
            Button notGreatButton, Button dontBugButton) {
        opinionText.setTypeface(activity.loadBoldTypeface());
        greatButton.setTypeface(activity.loadBoldTypeface());
        notGreatButton.setTypeface(activity.loadBoldTypeface());
        dontBugButton.setTypeface(activity.loadBoldTypeface());
    }

    /**
     * The review dialog is dismissed before showRateDialog runs, because showRateDialog replaces
     * the dialog field; dismissing afterwards would close the new rate dialog instead.
     */
    private static final void onGreatClick(MainActivity activity, View view) {
        Dialog shown = activity.dialog;
        if (shown.isShowing()) {
            AlertDialog alertDialog = activity.dialog;
            alertDialog.dismiss();
        }
        activity.showRateDialog();
        activity.logRateGreat();
    }

    /**
     * The issue dialog is opened before the counters are written. open_counter goes back to 0, and
     * clicked_rate_key is set to 1, so later rate-dialog dismissals keep the counter.
     */
    private static final void onNotGreatClick(MainActivity activity, View view) {
        Dialog shown = activity.dialog;
        if (shown.isShowing()) {
            AlertDialog alertDialog = activity.dialog;
            alertDialog.dismiss();
        }
        activity.showIssueDialog();
        AppHelper.putInt(activity, 0, "open_counter");
        AppHelper.putInt(activity, 1, "clicked_rate_key");
        activity.logRateNotGreat();
    }

    /**
     * Unlike the other handlers, it dismisses without checking isShowing first, then writes -1 and
     * 1 just like the rate dialog's Don't bug me button.
     */
    private static final void onDontBugReviewClick(MainActivity activity, View view) {
        AlertDialog alertDialog = activity.dialog;
        alertDialog.dismiss();
        AppHelper.putInt(activity, -1, "open_counter");
        AppHelper.putInt(activity, 1, "clicked_rate_key");
        activity.logRateDontBugMe();
    }

    // Lays the content out behind a transparent status bar
    private final void setupEdgeToEdgeWindow() {
        // setStatusBarColor has no effect without it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // It is cleared so the translucent status bar does
        // not override the colour set next.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The content shows through the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Together they draw the content under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The title set here is the text that onSaveInstanceState stores and restoreScreen later
     * matches.
     */
    public final void showSaved() {
        MainActivity activity = this;
        runOnUiThread(() -> highlightSavedTab(activity));
        replaceFragment(R.id.homeContainer, new SavedFragment());
        getScreenTitle().setText(getResources().getString(R.string.saved));
    }

    private static final void highlightHistoryTab(MainActivity activity) {
        activity.resetScanTab();
        activity.resetSearchTab();
        activity.highlightHistoryActive();
        activity.resetSavedTab();
        activity.getHomeContainerSearch().setVisibility(View.GONE);
    }

    /**
     * Both branches create a new HistoryFragment. The only difference is that homeContainer is
     * made visible early when a HistoryFragment is already shown, and replaceFragment sets it
     * visible again anyway.
     */
    public final void showHistory() {
        MainActivity activity = this;
        runOnUiThread(() -> highlightHistoryTab(activity));
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.homeContainer);
        HistoryFragment fragment1;
        if (fragment instanceof HistoryFragment) {
            getHomeContainer().setVisibility(View.VISIBLE);
            fragment1 = new HistoryFragment();
        } else {
            fragment1 = new HistoryFragment();
        }
        replaceFragment(R.id.homeContainer, fragment1);
        getScreenTitle().setText(getResources().getString(R.string.history));
    }

    public final void showScan() {
        MainActivity activity = this;
        runOnUiThread(() -> highlightScanTab(activity));
        replaceFragment(R.id.homeContainer, new MLKitFragment());
        getScreenTitle().setText(getResources().getString(R.string.scan));
    }

    /**
     * A non-null keyword replaces homeContainerSearch with a new SearchFragment built from it,
     * while null keeps the existing one. In both cases homeContainer also gets a new
     * HistoryFragment.
     */
    public final void showSearch(String keyword) {
        MainActivity activity = this;
        runOnUiThread(() -> highlightSearchTab(activity));
        HistoryFragment fragment;
        if (keyword == null) {
            fragment = new HistoryFragment();
        } else {
            replaceFragmentSafely(R.id.homeContainerSearch, SearchFragment.Companion.newInstance(keyword));
            fragment = new HistoryFragment();
        }
        replaceFragment(R.id.homeContainer, fragment);
        getScreenTitle().setText(getResources().getString(R.string.search));
    }

    /**
     * The asset is decoded on every call and nothing is cached. Typeface.createFromAsset throws if
     * the file is missing from assets.
     */
    public final Typeface loadBoldTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        return typeface;
    }

    public final Typeface loadMediumTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Medium.ttf");
        return typeface;
    }

    public final Typeface loadRegularTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Regular.ttf");
        return typeface;
    }

    /**
     * Load failures are only printed; a successful load passes the form to onConsentFormLoaded,
     * which shows it only when consent is REQUIRED.
     */
    public final void checkConsent() {
        MainActivity activity = this;
        UserMessagingPlatform.loadConsentForm(this, form -> onConsentFormLoaded(activity, form),
                error -> logConsentFormError(error));
    }

    public final void ignoreResult(int requestCode) {
    }

    /**
     * Visibility is set only when beginTransaction and commit do not throw; the commit itself runs
     * asynchronously, after this method returns.
     */
    public final void replaceFragment(int containerId, androidx.fragment.app.Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
            getHomeContainer().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts resetAllTabs to the UI thread, so it can be called from a background thread.
     */
    public final void clearTabHighlights() {
        MainActivity activity = this;
        runOnUiThread(() -> resetAllTabs(activity));
    }

    public final void setRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        removeClickListener = onRemoveClickListener;
    }

    /** Stops the scan tab's camera while a detail screen covers it. */
    public final void stopCamera() {
        // Does nothing unless homeContainer currently holds the scan fragment.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        if (fragment instanceof MLKitFragment) {
            ((MLKitFragment) fragment).stopCamera();
        }
    }

    /** A scanned code has opened its product page over the scan tab, so the camera stops. */
    public final void onBarcodeScanned() {
        stopCamera();
    }

    /** Shows or hides the bar that marks a list's selection mode. */
    public final void setBottomBarVisibility(int visibility) {
        // Looks up bottomBar by id on each call; visibility takes View.VISIBLE, INVISIBLE or GONE.
        findViewById(R.id.bottomBar).setVisibility(visibility);
    }

    /**
     * Lets a fragment set currentFragment directly, overriding the last fragment recorded by
     * onAttachFragment.
     */
    public final void registerFragment(androidx.fragment.app.Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Converts the container's width from pixels to dp for an anchored adaptive banner. A
     * container that has not been laid out yet reports width 0, so the screen width is used
     * instead. For example, widthPixels 1080 at density 2.75 gives (int) 392.7 = 392 dp.
     */
    public final AdSize getBannerAdSize(FrameLayout view) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = metrics.density;
        float f = view.getWidth();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (((f == 0.0F ? 1 : 0) != 0 ? metrics.widthPixels : f) / density));
        return adSize;
    }

    /**
     * The consent information is stored before the update request, so the success callback can
     * read it through the field.
     */
    public final void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(this);
        consentInformation = information;
        if (information != null) {
            MainActivity activity = this;
            information.requestConsentInfoUpdate(this, params,
                    () -> checkConsentStatus(activity),
                    error -> logConsentRequestError(error));
        }
    }

    /**
     * Calls getInstance on every use instead of reading the field set in onCreate.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        return instance;
    }

    public final ConstraintLayout getHistoryContainer() {
        return historyContainer;
    }

    /**
     * Every fragment attached to the activity's own FragmentManager passes through here, including
     * Glide's SupportRequestManagerFragment when Glide is bound to the activity. currentFragment
     * can therefore hold that class too.
     */
    @Override
    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        currentFragment = fragment;
    }

    public final ImageView getHistoryImage() {
        return historyImage;
    }

    /**
     * The review chain starts only once open_counter reaches 3. For example, 2 shows nothing and 3
     * shows the review dialog.
     */
    public final void maybeShowReviewDialog() {
        if (AppHelper.getInt(this, "open_counter") >= 3) {
            showReviewDialog();
        }
    }

    public final TextView getHistoryTxt() {
        return historyTxt;
    }

    public final FrameLayout getHomeContainer() {
        return homeContainer;
    }

    public final FrameLayout getHomeContainerSearch() {
        return homeContainerSearch;
    }

    public final ConstraintLayout getSavedContainer() {
        return savedContainer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result for the update request, including a cancel, shows the toast.
        if (requestCode == updateRequestCode && resultCode != RESULT_OK) {
            Toast.makeText(this, "App failed to update", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Default back handling runs first. Leaving a product, scan-response or Glide fragment then
     * always returns to the scan tab, storing index 0 just as a scan tab click does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        androidx.fragment.app.Fragment fragment = this.currentFragment;
        if (fragment instanceof ProductInfoFragment
                || fragment instanceof ScanResponseFragment
                || fragment instanceof SupportRequestManagerFragment) {
            AppHelper.putInt(this, 0, "orientation_key");
            showScan();
            handleBackNavigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which must come before any getter
        // touches a bound view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MobileAds.initialize(this, status -> onAdsInitialized(status));
        setupEdgeToEdgeWindow();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        applyTypefacesAsync();
        setupClickListeners();
        // After recreation, the saved title picks the tab to rebuild. On a fresh start, scan goes
        // into homeContainer and a hidden SearchFragment goes into homeContainerSearch.
        if (savedInstanceState != null && savedInstanceState.getString(screenTitleKey) != null) {
            restoreScreen(String.valueOf(savedInstanceState.getString(screenTitleKey)));
        } else {
            getHomeContainer().setVisibility(View.VISIBLE);
            getHomeContainerSearch().setVisibility(View.GONE);
            replaceFragment(R.id.homeContainer, new MLKitFragment());
            replaceFragmentSafely(R.id.homeContainerSearch, new SearchFragment());
            // Both commits above are asynchronous, so the back-stack count read here does not yet
            // include them.
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                clearTabHighlights();
            }
        }
        // Consent is requested last, after every view and fragment is set up, on every onCreate.
        requestConsent();
    }

    @Override
    protected void onDestroy() {
        // The field is null until one of the dialogs has been built.
        androidx.appcompat.app.AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the visible title text, which restoreScreen matches against string resources on
        // recreation.
        outState.putString(screenTitleKey, getScreenTitle().getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a token that is still empty is requested again each time,
        // through a new BarcodeApplication instance.
        CharSequence sequence = AppHelper.getString(this, "token");
        if ((sequence.length() == 0 ? 1 : 0) != 0) {
            new BarcodeApplication().requestToken(null, this);
        }
    }

    public final ImageView getSavedImage() {
        return savedImage;
    }

    public final TextView getSavedTxt() {
        return savedTxt;
    }

    public final ConstraintLayout getScanContainer() {
        return scanContainer;
    }

    public final ImageView getScanImage() {
        return scanImage;
    }

    public final TextView getScanTxt() {
        return scanTxt;
    }

    /**
     * Its text doubles as the saved-state key that identifies the visible tab.
     */
    public final TextView getScreenTitle() {
        return screenTitle;
    }

    public final ConstraintLayout getSearchContainer() {
        return searchContainer;
    }

    public final ImageView getSearchImage() {
        return searchImage;
    }

    public final TextView getSearchTxt() {
        return searchTxt;
    }
}
