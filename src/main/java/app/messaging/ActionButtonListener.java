/*
 * Forwards a click on a file message's action button to the action listener held by the shared
 * FileMessageState, and does nothing when none is set.
 */
package app.messaging;

import android.view.View;

/**
 * Notifies the holder's action listener, if any, on click.
 */
public final class ActionButtonListener implements View.OnClickListener {

    public final FileMessageState holder;

    public ActionButtonListener(FileMessageState holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the holder at click time, so one set or cleared after
        // construction is the one used.
        MessageActionListener actionListener = holder.actionListener;
        if (actionListener != null) {
            actionListener.onAction();
        }

    }
}
