/*
 * Declares an end scroll offset getter and an update hook for subclasses to implement.
 */
package snapper;

public abstract class SnapperLayoutItemsSource {
    public abstract int getEndScrollOffset();

    public abstract void update();
}
