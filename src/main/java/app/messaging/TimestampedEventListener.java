/*
 * Item click listener that posts an event to the event bus wrapping the clicked item and a value
 * that androidx.appcompat.widget.x0_2.c computes from the messaging state's field a.
 */
package app.messaging;

import events.EventBus;

/**
 * Posts a dated event for the clicked item to the event bus.
 */
public final class TimestampedEventListener implements ItemClickListener {
    public final EventBus eventBus;
    public final zendesk.classic.messaging.c_2 messagingState;

    public TimestampedEventListener(EventBus eventBus, zendesk.classic.messaging.c_2 messagingState, zendesk.classic.messaging.j_2.i_2 messageData) {
        this.eventBus = eventBus;
        this.messagingState = messagingState;
    }

    @Override
    public void onItemClick(zendesk.classic.messaging.j_2.h_2 event) {
        // The state's field is read on each click, so the event reflects the state at that moment.
        eventBus.onEvent(new zendesk.classic.messaging.b_2.m_2(event, androidx.appcompat.widget.x0_2.c(messagingState.a)));
    }
}
