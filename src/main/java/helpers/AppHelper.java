/*
 * Static helpers that each take a Context. Saved strings and numbers all live in the one private
 * preferences file named by PREFERENCES, so getString and getSavedString read the entries that
 * saveString writes. The other helpers query system services on every call and keep no state.
 */
package helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.mivolio.model.AppShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved values (one preferences file), the network check, the store listing and the
 * apps that can share a product.
 */
public final class AppHelper {

    /**
     * Changing this name points every helper at a new, empty file, so values saved before, such as
     * the token, would read as empty.
     */
    private static final String PREFERENCES = "mivolio";

    private AppHelper() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The saved string, or "" when none is saved. */
    public static String getSavedString(Context context, String key) {
        // An empty saved string cannot be told apart from a missing one.
        return preferences(context).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getSavedString(context, key);
    }

    public static void saveString(Context context, String value, String key) {
        // The value comes before the key here. apply writes to disk in the background, but reads
        // in the same process see the new value at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, int value, String key) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** The saved number, or 0 when none is saved. */
    public static int getInt(Context context, String key) {
        // A saved 0 and a missing entry both read as 0.
        return preferences(context).getInt(key, 0);
    }

    /** Opens the app's store listing, in the store app when there is one, else in the browser. */
    public static void rateApp(Context context) {
        String id = context.getPackageName();
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
            // application.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the market scheme; the web listing opens
            // instead, and a failure there is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The apps that take a shared text. */
    public static List<AppShareModel> getShareModels(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<AppShareModel> models = new ArrayList<>();
        // Flags 0 lists every activity that accepts plain text, so an app with two such activities
        // gives two entries with the same package.
        for (ResolveInfo info : manager.queryIntentActivities(share, 0)) {
            models.add(new AppShareModel(String.valueOf(info.loadLabel(manager)), info.activityInfo.packageName));
        }
        return models;
    }
}
