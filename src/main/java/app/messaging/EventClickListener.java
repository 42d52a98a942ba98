/*
 * On click, posts an event to the event bus built from the stored message and a value that
 * androidx.appcompat.widget.x0_2.c computes from the messaging state's field a.
 */
package app.messaging;

import android.view.View;

import events.EventBus;

public final class EventClickListener implements View.OnClickListener {

    public final EventBus eventBus;
    public final zendesk.classic.messaging.c_2 messagingState;
    public final zendesk.classic.messaging.j_2.a_2 message;

    public EventClickListener(EventBus eventBus, zendesk.classic.messaging.c_2 messagingState, zendesk.classic.messaging.j_2.a_2 message) {
        this.eventBus = eventBus;
        this.messagingState = messagingState;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Reads the state when the click happens, not when the listener is built.
        eventBus.onEvent(new zendesk.classic.messaging.b_2.a_2(this.message, androidx.appcompat.widget.x0_2.c(this.messagingState.a)));
    }
}
