/*
 * Forwards a click on a text span to an accessibility node as an action: onClick ignores the view,
 * places spanId in a Bundle under a fixed key, and calls performAction on the stored node with
 * actionId.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/* Accessibility */
public final class AccessibilityClickableSpan extends ClickableSpan {

    private final int actionId;
    private final AccessibilityNodeInfoCompat delegate;
    private final int spanId;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat spanActionHandler, int actionId) {
        this.spanId = spanId;
        this.delegate = spanActionHandler;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // A new Bundle each click carries only the span id.
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.delegate.performAction(this.actionId, bundle);
    }

}
