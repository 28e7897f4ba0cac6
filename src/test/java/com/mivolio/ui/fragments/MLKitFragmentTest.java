/*
 * Tests MLKitFragment, the scan tab inside MainActivity. start launches the activity and takes the
 * fragment from homeContainer. Private fields are read by reflection to check camera binding, and
 * frame pushes a built camera frame through the companion's private processImage, as the bound
 * analyzer would. The tests cover a frame opening its product page, ignored codes when offline or
 * empty, the open counter's range, a pending code that reopens its page until the resume_camera
 * broadcast, and the camera permission being denied and later granted.
 */
package com.mivolio.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import java.lang.reflect.Method;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivolio.R;
import com.mivolio.barcodescanner.BarcodeAnalyzer;
import com.mivolio.barcodescanner.BarcodeAnalyzerTest;
import com.mivolio.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import helpers.AppHelper;
import scanner.ScanViewModel;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class MLKitFragmentTest {
    static final String CODE = "5060213407718";
    Context ctx = AppRun.context();
    ActivityController<MainActivity> main;
    MLKitFragment scan;

    @Before
    public void setUp() throws Exception {
        AppRun.startServices();
        AppHelper.saveString(ctx, AppRun.TOKEN, "token");
    }

    void start() throws Exception {
        main = AppRun.start();
        scan = (MLKitFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    Fragment product() {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    void detect(String code) {
        scan.onBarcodeDetected(code);
        AppRun.idle(0);
    }

    /**
     * Reads a private field of the current scan fragment by name; a renamed field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    Object field(String name) throws Exception {
        java.lang.reflect.Field field = MLKitFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(scan);
    }

    /**
     * The camera counts as running only when both the preview and the analysis use cases are
     * bound, not just one.
     */
    boolean bound() throws Exception {
        ProcessCameraProvider camera = (ProcessCameraProvider) field("cameraProvider");
        return camera.isBound((UseCase) field("preview")) && camera.isBound((UseCase) field("imageAnalysis"));
    }

    /** A frame through the screen's frame path: the body of the analyzer that bindImageAnalysis sets. */
    void frame(String code) throws Exception {
        // processImage is a private companion method that takes the fragment and the frame, so it
        // is found by reflection and invoked on the companion instance.
        Method path = MLKitFragment.Companion.class.getDeclaredMethod("processImage", MLKitFragment.class, ImageProxy.class);
        path.setAccessible(true);
        path.invoke(MLKitFragment.Companion, scan, BarcodeAnalyzerTest.frame(code, 0));
        AppRun.idle(0);
    }

    @Test
    public void frameWithBarcodeOpensItsProductPage() throws Exception {
        AppRun.addBackCamera(true);
        start();
        AppRun.waitForApi(); // CameraX makes its provider on its own threads
        assertTrue(bound());
        assertTrue(field("barcodeProcessor") instanceof BarcodeAnalyzer);
        frame(CODE);
        Bundle args = product().getArguments();
        assertTrue(product() instanceof ProductInfoFragment);
        assertEquals(CODE, args.getString("barcode"));
        assertTrue(args.getBoolean("scanned") && args.getBoolean("history"));
        assertEquals(View.VISIBLE, scan.scanningTxt.getVisibility());
        // One detected code moves open_counter from 0 to 1.
        assertEquals(1, AppHelper.getInt(ctx, "open_counter"));
        assertTrue(shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        Fragment page = product();
        // A second frame with the same code while the page is open must not replace the page.
        frame(CODE);
        assertSame(page, product());
        LiveData<ProcessCameraProvider> provider = new ViewModelProvider(scan).get(ScanViewModel.class).getProcessCameraProvider();
        // Detaching the fragment destroys its view, which must remove its observer on the camera
        // provider LiveData.
        main.get().getSupportFragmentManager().beginTransaction().detach(scan).commitNow();
        assertFalse(provider.hasObservers()); // a scan tab without a view keeps no observer
    }

    @Test
    public void nothingHappensWithoutNetworkOrCode() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the code is dropped; the network is then restored, so the empty
        // and null codes are rejected for their own reasons.
        shadowOf(cm).setActiveNetworkInfo(null);
        detect(CODE);
        shadowOf(cm).setActiveNetworkInfo(network);
        detect("");
        detect(null);
        assertNull(product());
        // None of the three calls opened a page, showed the scanning text or counted an open.
        assertEquals(View.INVISIBLE, scan.scanningTxt.getVisibility());
        assertEquals(0, AppHelper.getInt(ctx, "open_counter"));
    }

    @Test
    public void openCounterStaysWithinItsRange() throws Exception {
        start();
        // -1 is kept as is, because a scan does not count up from it.
        AppHelper.putInt(ctx, -1, "open_counter");
        detect(CODE);
        assertEquals(-1, AppHelper.getInt(ctx, "open_counter"));
        // From 2, two scans give 3 and not 4, so the counter stops at 3, the value at which the
        // review dialog appears.
        AppHelper.putInt(ctx, 2, "open_counter");
        detect(CODE);
        detect(CODE);
        assertEquals(3, AppHelper.getInt(ctx, "open_counter"));
    }

    @Test
    public void pendingCodeReopensProductUntilResumeBroadcast() throws Exception {
        start();
        detect(CODE);
        FragmentManager fm = main.get().getSupportFragmentManager();
        Fragment first = product();
        // Reattaching the fragment while the code is still pending opens a new product page for
        // the same code.
        fm.beginTransaction().detach(scan).commitNow();
        fm.beginTransaction().attach(scan).commitNow();
        AppRun.idle(0);
        assertNotSame(first, product());
        assertEquals(CODE, product().getArguments().getString("barcode"));
        scan.scanningTxt.setVisibility(View.VISIBLE);
        // The resume_camera broadcast clears the pending code and hides the scanning text, so a
        // later reattach leaves the current page in place.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("resume_camera"));
        AppRun.idle(0);
        assertEquals(View.INVISIBLE, scan.scanningTxt.getVisibility());
        Fragment second = product();
        fm.beginTransaction().detach(scan).commitNow();
        fm.beginTransaction().attach(scan).commitNow();
        AppRun.idle(0);
        assertSame(second, product());
    }

    @Test
    public void permissionsAskedDeniedOnceThenGranted() throws Exception {
        // The back camera is added with the camera permission not yet granted, so starting must
        // ask for it.
        AppRun.addBackCamera(false);
        start();
        ShadowActivity activity = shadowOf(main.get());
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("camera"));
        // Resuming after a denial must not ask again, so the last request is still the first one.
        main.pause().resume();
        AppRun.idle(0);
        assertSame(asked, activity.getLastRequestedPermission());

        // granted in the app settings that the dialog leads to, then back to the app
        ShadowAlertDialog.reset();
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA);
        // After the grant, resuming shows no new alert, binds the camera and shows the scan view.
        main.pause().resume();
        AppRun.waitForApi();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(bound());
        assertTrue(scan.getView().isShown());
    }
}
