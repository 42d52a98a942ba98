/*
 * Layout contract supplying a spacing value and an item count.
 */
package app.ui.components2;

public interface AnchorLayout {
    float getSpacing();

    int getCount();
}
