package app.ui.components2;

/**
 * The text shown for an entry is the only thing an item must supply.
 */
public interface ListItem {
    String getText();
}
