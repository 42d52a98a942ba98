/*
 * Opens a file message's attachment on click by passing the holder's attachment url to
 * AttachmentUtils.openAttachment.
 */
package app.messaging;

import android.view.View;

/**
 * Opens the holder's attachment on click.
 */
public final class AttachmentClickListener implements View.OnClickListener {

    public final FileMessageState holder;

    public AttachmentClickListener(FileMessageState holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The url is read from the holder on each click rather than captured when the listener is
        // built.
        AttachmentUtils.openAttachment(view, holder.attachment.url);
    }
}
