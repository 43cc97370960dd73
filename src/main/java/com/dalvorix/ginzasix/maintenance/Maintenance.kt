/*
 * Maps a maintenance record for Firebase Realtime Database: a maintenance flag, excludeIds, paired
 * Eng and Jpn title and description texts, and email and phone display flags.
 */
package com.dalvorix.ginzasix.maintenance

import com.google.firebase.database.PropertyName

/**
 * Defaults on every parameter give Kotlin a no-argument constructor, which Firebase needs when it
 * builds the object from a snapshot.
 */
data class Maintenance(
    @get:PropertyName(PROPERTY_NAME_IS_UNDER_MAINTENANCE)
    @field:PropertyName(PROPERTY_NAME_IS_UNDER_MAINTENANCE) val isUnderMaintenance: Boolean = false,

    val excludeIds: List<Long>? = null,

    val title1Eng: String? = null,
    val title2Eng: String? = null,

    val title1Jpn: String? = null,
    val title2Jpn: String? = null,

    val description1Eng: String? = null,
    val description2Eng: String? = null,

    val description1Jpn: String? = null,
    val description2Jpn: String? = null,

    val showEmail: Boolean = false,
    val showPhone: Boolean = false

) {
    companion object {
        /**
         * Pins the key so Firebase does not map the Boolean getter without its "is" prefix as
         * underMaintenance.
         */
        private const val PROPERTY_NAME_IS_UNDER_MAINTENANCE = "isUnderMaintenance"
    }
}
