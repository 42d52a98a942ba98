package core.data.localization;

import fetch.Fetcher;

/**
 * Supplies a Fetcher as the source; it declares nothing else.
 */
public interface LocalizationSourceProvider {
    Fetcher getSource();
}
