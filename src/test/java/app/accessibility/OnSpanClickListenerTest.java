/*
 * Checks that the click action's extras start as null and that each setExtras call replaces the
 * one before, so only the last bundle set is kept.
 */
package app.accessibility;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnSpanClickListenerTest {

    @Test
    public void extrasHoldOnlyTheLastBundle() {
        OnSpanClickListener.AccessibilityAction action = new OnSpanClickListener.ClickAction();
        assertNull(action.extras);
        Bundle last = new Bundle();
        action.setExtras(new Bundle());
        action.setExtras(last);
        assertSame(last, action.extras);
    }
}
