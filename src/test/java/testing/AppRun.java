/*
 * Static helpers that start the whole app inside a Robolectric test. A test calls startServices
 * first, so the product API server is running and the Firebase sign-in and document fakes and the
 * CameraX provider are cleared. It calls addBackCamera next when a screen needs the camera. Then
 * start launches the manifest's launcher activity, lets it route, and builds MainActivity from the
 * intent it fired. idle and waitForApi drive the main looper between steps, because callbacks
 * posted to it run only when the test idles it.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Looper;
import android.util.Size;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mivolio.R;
import com.mivolio.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import server.ProductApiServer;

/**
 * Runs the app as its host does: the product API server on the port of the app's setting, the
 * launcher activity from the manifest, and the activity it routes to.
 */
public final class AppRun {

    /** The key that the document stand-in (stubs/resources/firestore.json) hands out. */
    public static final String TOKEN = "mv-7f3c9a2e5b8d41c6a0e2f9b7d5c3a1e8";

    private AppRun() {
    }

    public static Context context() {
        // Robolectric gives each test its Application; the other helpers read resources, system
        // services and permissions through it.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the product API server (once per JVM), clears the sign-in and document stand-ins, and
     * shuts CameraX's provider (one per class loader) down so that it starts again with this test's
     * cameras.
     */
    public static void startServices() {
        try {
            // The port comes from the app's own product_api_url string, so the server listens
            // where the app will send its requests; URI.getPort gives -1 when that URL names no
            // port.
            ProductApiServer.start(URI.create(context().getString(R.string.product_api_url)).getPort());
        } catch (IllegalStateException e) {
            // another build on this machine serves the same data on that port
        }
        // These resets run for every test, so a signed-in user or an armed read failure from an
        // earlier test does not carry over into this one.
        FirebaseAuth.reset();
        FirebaseFirestore.reset();
        try {
            // The wait for the shutdown is capped at 5 seconds; a timeout, an interruption or a
            // failure becomes an IllegalStateException that fails the test's setup.
            ProcessCameraProvider.shutdown().get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives Robolectric's camera manager a back camera, as a phone has, offering sizes that fit its
     * 320x470 screen as well as 640x480; with granted, the app holds the camera permission.
     */
    public static void addBackCamera(boolean granted) {
        // When granted is false the permission is left as it is, so a test can have a camera
        // without having permission to use it.
        if (granted) {
            shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        }
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        // The lens facing, sensor orientation, hardware level and capabilities are set because
        // CameraX reads them when it enumerates cameras; without them the camera's characteristics
        // are incomplete.
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // Both 640x480 and 320x240 are registered for each of the three outputs on the next line,
        // so a lookup for any of them finds both sizes.
        for (Size size : new Size[] {new Size(640, 480), new Size(320, 240)}) {
            sizes.addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(0x21, size).addOutputSize(size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        // The camera gets id "0". CameraX sees it only if its provider is obtained after this
        // call, which is why startServices shuts the provider down first.
        shadowOf((CameraManager) context().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
    }

    /** Runs the main looper's due tasks, then waits for the given time on it. */
    public static void idle(long millis) {
        // idleFor advances the main looper's clock by millis and runs tasks as they fall due; idle
        // then runs whatever those tasks posted for the current time. For example, idle(400) runs
        // a task that was posted with a 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the product API has answered (its calls run on other threads). */
    public static void waitForApi() {
        // 50 rounds of 40 ms give the other threads about 2 seconds, and each round runs what they
        // posted to the main looper. The loop never ends early. After an interrupt the flag is set
        // again, so every later sleep throws at once and the remaining rounds run without waiting.
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Launches the manifest's launcher activity. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = context();
        // getLaunchIntentForPackage gives the manifest's MAIN/LAUNCHER activity; if the manifest
        // declares none it returns null and the next line throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name, so the test follows whichever activity the manifest
        // declares; asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Launches the app, lets the splash route, and starts the activity it asked for. */
    public static ActivityController<MainActivity> start() throws ClassNotFoundException {
        Activity splash = launch().get();
        // 400 ms of looper time lets the launcher's posted or delayed routing run;
        // getNextStartedActivity then returns the intent it fired, or null if it has fired none
        // yet.
        idle(400);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the started intent but does not create the activity, so MainActivity
        // is built here from that intent, with any extras the launcher put in it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // A further 100 ms runs the work MainActivity posted while it was being set up.
        idle(100);
        return main;
    }
}
