package callbacks;

/**
 * Marks a screen that MainActivity keeps as registered (see MainActivity.registerFragment).
 */
public interface Refreshable {
}
