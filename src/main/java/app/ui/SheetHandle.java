/*
 * Contract for a sheet that can be shown and dismissed, with a title, label and count.
 */
package app.ui;

public interface SheetHandle {
    void dismiss();

    int getCount();

    String getLabel();

    String getTitle();

    void show();
}
