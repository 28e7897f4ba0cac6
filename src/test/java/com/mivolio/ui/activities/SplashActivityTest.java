/*
 * Tests how SplashActivity routes to MainActivity; routed checks that the splash finishes and
 * starts MainActivity as a fresh task. The tests cover a first start that signs in and saves the
 * token, the timed route taken offline or with a saved token, and a failed sign-in or read that
 * still routes without a token. A last test covers a splash destroyed before its timer fires.
 */
package com.mivolio.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import helpers.AppHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        AppRun.startServices();
    }

    private static Intent routed(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set, so MainActivity starts in a new task with the old one cleared
        // and back cannot return to the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        return next;
    }

    @Test
    public void firstStartSignsInSavesTokenAndOpensMain() throws Exception {
        Activity splash = AppRun.launch().get();
        AppRun.idle(0);
        assertEquals(AppRun.TOKEN, AppHelper.getSavedString(splash, "token"));
        routed(splash);
    }

    @Test
    public void timerRoutesWithoutNetworkOrWithSavedToken() throws Exception {
        for (boolean online : new boolean[] {false, true}) {
            Context context = AppRun.context();
            if (online) {
                AppHelper.saveString(context, AppRun.TOKEN, "token");
            } else {
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(null);
            }
            Activity splash = AppRun.launch().get();
            // Nothing has started at 250 ms but the splash has routed by 350 ms, so the timer's
            // delay lies between the two.
            AppRun.idle(250);
            assertNull(shadowOf(splash).getNextStartedActivity());
            AppRun.idle(100);
            routed(splash);
            // On these timed paths no user is signed in.
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
        }
    }

    @Test
    public void failedSignInOrReadStillOpensMainWithoutToken() throws Exception {
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                FirebaseAuth.failNextSignIn(new Exception("no sign-in"));
            } else {
                FirebaseFirestore.failNextRead(new Exception("no read"));
            }
            Activity splash = AppRun.launch().get();
            AppRun.idle(0);
            routed(splash);
            // The saved token is empty after either failure.
            assertEquals("", AppHelper.getSavedString(splash, "token"));
        }
        // still signed in after the failed read: the next start's read alone opens MainActivity
        Activity again = AppRun.launch().get();
        // 400 ms also covers the timer; the later null check proves there was a single
        // MainActivity start, not one from the read and another from the timer.
        AppRun.idle(400);
        assertEquals(AppRun.TOKEN, AppHelper.getSavedString(again, "token"));
        routed(again);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void destroyedBeforeTimerStartsNothing() throws Exception {
        AppHelper.saveString(AppRun.context(), AppRun.TOKEN, "token");
        ActivityController<? extends Activity> splash = AppRun.launch();
        // The splash is destroyed before 400 ms pass, so a timer that outlived it would show up as
        // a started activity.
        splash.pause().stop().destroy();
        AppRun.idle(400);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
