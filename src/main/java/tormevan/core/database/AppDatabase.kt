package tormevan.core.database

import core.data.localization.LocalizationStore
import r6.n_2

/**
 * Exposes the localization store on the app database.
 */
abstract class AppDatabase : n_2() {
    abstract fun localizationStore(): LocalizationStore
}
