/*
 * The two states a sheet can take, collapsed or expanded.
 */
package app.ui;

public enum SheetState {
    Collapsed,
    Expanded
}
