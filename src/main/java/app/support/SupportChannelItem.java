/*
 * A support entry that carries an icon, a key, a title and a channel type.
 */
package app.support;

public interface SupportChannelItem extends SupportItem {
    String getIcon();

    String getKey();

    String getTitle();

    SupportChannel getType();
}
