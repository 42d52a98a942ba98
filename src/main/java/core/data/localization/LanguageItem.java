/*
 * An item with a string key and a flag for whether it is the default.
 */
package core.data.localization;

public interface LanguageItem {

    String getKey();

    boolean isDefault();
}
