/*
 * Checks that setSource on an event records a virtual child of the view as the event's source.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityRecordCompatTest {

    @Test
    public void setSourceMakesTheVirtualChildTheSource() {
        View view = new View(RuntimeEnvironment.getApplication());
        AccessibilityEvent event = new AccessibilityEvent();
        AccessibilityRecordCompat.setSource(event, view, 5);
        // getSourceNodeId is hidden, so it is called by reflection. The long holds the virtual id
        // 5 in its high 32 bits and the view's accessibility id in its low 32 bits.
        long nodeId = ReflectionHelpers.callInstanceMethod(event, "getSourceNodeId");
        assertEquals(5, (int) (nodeId >>> 32));
        assertEquals(view.getAccessibilityViewId(), (int) nodeId);
    }
}
