/*
 * Checks that clicking an AccessibilityClickableSpan performs an action on its node and passes the
 * span id in the arguments bundle.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickableSpanTest {

    @Test
    public void clickPerformsTheActionWithTheSpanId() {
        // An array, because the anonymous subclass can capture only effectively final locals; slot
        // 0 records the action and slot 1 the span id.
        final int[] performed = new int[2];
        AccessibilityNodeInfoCompat node = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain()) {
            @Override
            public boolean performAction(int action, Bundle arguments) {
                performed[0] = action;
                performed[1] = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID");
                return true;
            }
        };
        // The test expects the first constructor value (7) as the span id and the last (42) as the
        // action; onClick is given no view.
        new AccessibilityClickableSpan(7, node, 42).onClick(null);
        assertEquals(42, performed[0]);
        assertEquals(7, performed[1]);
    }
}
