/*
 * Forwards a click on an action message to the action listener held by the shared
 * ActionMessageState, and does nothing when none is set.
 */
package app.messaging;

import android.view.View;

/**
 * Notifies the holder's action listener, if any, on click.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final ActionMessageState holder;

    public ClickActionListener(ActionMessageState holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so a listener attached to the holder later is still used.
        MessageActionListener actionListener = holder.actionListener;
        if (actionListener != null) {
            actionListener.onAction();
        }

    }
}
