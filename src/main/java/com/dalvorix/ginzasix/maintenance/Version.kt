/*
 * Pairs a nullable minimum required version string with a nullable store link.
 */
package com.dalvorix.ginzasix.maintenance

data class Version(
    val minRequiredVersion: String? = null,
    val storeLink: String? = null
)
