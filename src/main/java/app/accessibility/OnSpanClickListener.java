/*
 * Callback for span clicks that receive a view and an action object. The nested action classes add
 * no members and differ only by type; each carries an optional extras Bundle from their shared
 * base class.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface OnSpanClickListener {

    public static final class ClickAction extends AccessibilityAction {
    }

    public static final class DismissAction extends AccessibilityAction {
    }

    public static final class FocusAction extends AccessibilityAction {
    }

    public static final class HoverAction extends AccessibilityAction {
    }

    public static final class LongClickAction extends AccessibilityAction {
    }

    public static final class ScrollAction extends AccessibilityAction {
    }

    public static final class SelectAction extends AccessibilityAction {
    }

    public static abstract class AccessibilityAction {

        /**
         * Package-private with no getter, so only code in app.accessibility can read it.
         */
        Bundle extras;

        public void setExtras(Bundle bundle) {
            this.extras = bundle;
        }

    }

    /**
     * Returns a boolean result for the given view and action.
     */
    public abstract boolean onSpanClick(View view, AccessibilityAction accessibilityAction);
}
