package app.messaging;

/**
 * State of a file message row: who hears its action, if anyone.
 */
public final class FileMessageState {
    public MessageActionListener actionListener;
}
