/*
 * On long click, builds and shows a popup menu anchored to the stored view with copy, retry and
 * delete items. Visibility comes from the holder's status. FAILED shows retry and delete,
 * FAILED_NO_RETRY shows delete only, and any other status leaves both hidden. The selection
 * callback wraps the holder's action listener and id, and is built only when that listener is set.
 */
package app.messaging;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.HashSet;

import menus.CompatMenuInflater;
import qickscooters.app.R;

/**
 * Shows the message options popup menu on long click.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {

    public final View view;
    public final AppComponent holder;

    public MessageLongClickListener(View view, AppComponent holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {

        AppComponent consentScreenKt = holder;

        // Sized for two because at most two options, retry and delete, are ever added.
        final HashSet<MessageOption> options = new HashSet<>(2);
        final zendesk.classic.messaging.j_2.j_3.a_2 status = consentScreenKt.status;
        MessageOption copy = MessageOption.COPY;
        if (status == zendesk.classic.messaging.j_2.j_3.a_2.FAILED) {
            options.add(MessageOption.DELETE);
            options.add(MessageOption.RETRY);
        } else if (status == zendesk.classic.messaging.j_2.j_3.a_2.FAILED_NO_RETRY) {
            options.add(MessageOption.DELETE);
        }

        // Stays null when the holder has no action listener, and is then assigned to the popup as
        // null.
        LoyaltyScreenKt callback = null;
        MessageActionListener actionListener = consentScreenKt.actionListener;
        if (actionListener != null) {
            callback = new LoyaltyScreenKt(actionListener, consentScreenKt.id);
        }
        View anchor = this.view;
        Context context = anchor.getContext();
        androidx.appcompat.widget.a1_2 popupMenu = new androidx.appcompat.widget.a1_2(context, anchor);
        // The items are toggled by index 0 to 2 below, so the inflated menu must hold at least
        // three items in copy, retry, delete order.
        new CompatMenuInflater(context).inflate(R.menu.zui_message_options_copy_retry_delete, popupMenu.a);
        popupMenu.c = callback;
        androidx.appcompat.view.menu.i_2 mPopup = popupMenu.b;
        mPopup.g = Gravity.END;
        androidx.appcompat.view.menu.f_2 menu = popupMenu.a;
        // Each item's visibility is whether its option is in the set built above.
        menu.getItem(0).setVisible(options.contains(copy));
        menu.getItem(1).setVisible(options.contains(MessageOption.RETRY));
        menu.getItem(2).setVisible(options.contains(MessageOption.DELETE));
        // Ends true when b() returns true, or when f is non-null and d is called. If neither
        // holds, the exception below is thrown.
        boolean l = false;
        if (!mPopup.b()) {
            if (mPopup.f != null) {
                mPopup.d(0, 0, false, false);
                l = true;
            }
        } else {
            l = true;
        }
        if (!l) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
        // Returning true marks the long click as consumed.
        return true;
    }
}
