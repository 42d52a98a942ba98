package app.messaging;

/**
 * State of an action message row: who hears its action, if anyone.
 */
public final class ActionMessageState {
    public MessageActionListener actionListener;
}
