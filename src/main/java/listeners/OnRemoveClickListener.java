package listeners;

/**
 * Held by MainActivity (setRemoveClickListener); nothing calls it.
 */
public interface OnRemoveClickListener {
}
