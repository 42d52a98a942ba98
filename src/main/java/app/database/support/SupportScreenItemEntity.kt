/*
 * Plain data record for one support screen item, with an optional data payload and a Long
 * createdAt.
 */
package app.database.support

import tormevan.app.database.support.TypeData

data class SupportScreenItemEntity(
    val id: Int,
    val flow: String,
    val title: String,
    val icon: String,
    val iconTint: String,
    val type: String,
    val data: TypeData?,
    val language: String,
    val createdAt: Long
)
