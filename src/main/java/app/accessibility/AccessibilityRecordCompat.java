/*
 * Static pass-throughs that set an AccessibilityRecord's maximum horizontal and vertical scroll
 * and its source view and virtual descendant id.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/* Accessibility */
public class AccessibilityRecordCompat {

    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
        accessibilityRecord.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
        accessibilityRecord.setMaxScrollY(maxScrollY);
    }

    public static void setSource(AccessibilityRecord accessibilityRecord, View view, int virtualDescendantId) {
        accessibilityRecord.setSource(view, virtualDescendantId);
    }

}
