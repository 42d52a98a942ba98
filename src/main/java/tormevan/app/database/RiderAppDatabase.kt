/*
 * Declares an abstract database on top of AppDatabase exposing two repository accessors.
 */
package tormevan.app.database

import tormevan.core.database.AppDatabase
import app.zone.ShareRepository
import app.database.support.SupportScreenRepository

abstract class RiderAppDatabase : AppDatabase() {
    abstract fun riderDao(): SupportScreenRepository
    abstract fun cacheDao(): ShareRepository
}
