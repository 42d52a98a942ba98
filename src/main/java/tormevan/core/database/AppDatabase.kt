/*
 * Room database base class exposing the localization store through an abstract accessor.
 */
package tormevan.core.database

import core.data.localization.LocalizationStore
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun localizationStore(): LocalizationStore
}
