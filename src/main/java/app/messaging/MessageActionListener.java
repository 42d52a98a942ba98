package app.messaging;

/**
 * Hears that the action of a message row was chosen.
 */
public interface MessageActionListener {
    void onAction();
}
