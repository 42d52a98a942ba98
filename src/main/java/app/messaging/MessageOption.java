/*
 * Lists the three actions a message's options menu can offer.
 */
package app.messaging;

public enum MessageOption {
    COPY,
    RETRY,
    DELETE
}
