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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

    @Test
    public void frameWithBarcodeOpensItsProductPage() throws Exception {
        start();
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(main.get(), scan);
        java.lang.reflect.Field field = MLKitFragment.class.getDeclaredField("barcodeProcessor");
        field.setAccessible(true);
        field.set(scan, analyzer);
        analyzer.process(BarcodeAnalyzerTest.frame(CODE, 0), scan.graphicOverlay);
        AppRun.idle(0);
        Bundle args = product().getArguments();
        assertTrue(product() instanceof ProductInfoFragment);
        assertEquals(CODE, args.getString("barcode"));
        assertTrue(args.getBoolean("scanned") && args.getBoolean("history"));
        assertEquals(View.VISIBLE, scan.scanningTxt.getVisibility());
        assertEquals(1, AppHelper.getInt(ctx, "open_counter"));
        assertTrue(shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        Fragment page = product();
        analyzer.process(BarcodeAnalyzerTest.frame(CODE, 0), scan.graphicOverlay);
        AppRun.idle(0);
        assertSame(page, product());
    }

    @Test
    public void nothingHappensWithoutNetworkOrCode() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        detect(CODE);
        shadowOf(cm).setActiveNetworkInfo(network);
        detect("");
        detect(null);
        assertNull(product());
        assertEquals(View.INVISIBLE, scan.scanningTxt.getVisibility());
        assertEquals(0, AppHelper.getInt(ctx, "open_counter"));
    }

    @Test
    public void openCounterStaysWithinItsRange() throws Exception {
        start();
        AppHelper.putInt(ctx, -1, "open_counter");
        detect(CODE);
        assertEquals(-1, AppHelper.getInt(ctx, "open_counter"));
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
        fm.beginTransaction().detach(scan).commitNow();
        fm.beginTransaction().attach(scan).commitNow();
        AppRun.idle(0);
        assertNotSame(first, product());
        assertEquals(CODE, product().getArguments().getString("barcode"));
        scan.scanningTxt.setVisibility(View.VISIBLE);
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
        start();
        ShadowActivity activity = shadowOf(main.get());
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("camera"));
        main.pause().resume();
        AppRun.idle(0);
        assertSame(asked, activity.getLastRequestedPermission());

        ShadowAlertDialog.reset();
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ScanViewModel model = new ViewModelProvider(scan,
                ViewModelProvider.AndroidViewModelFactory.getInstance((Application) ctx)).get(ScanViewModel.class);
        AppRun.waitForApi();
        assertNull(model.getProcessCameraProvider().getValue());
        assertTrue(scan.getView().isShown());
    }
}
