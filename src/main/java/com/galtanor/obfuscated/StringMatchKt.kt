/*
 * Forwards both extensions to java.lang.String, using its ignoreCase overload of regionMatches
 * only when case is ignored.
 */
package com.galtanor.obfuscated

fun String.`regionMatches`(
    thisOffset: Int,
    other: String,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean,
): Boolean {
    return if (!ignoreCase) (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length) else (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

fun String.`endsWith`(suffix: String, ignoreCase: Boolean = false): Boolean {
    if (!ignoreCase) {
        return (this as java.lang.String).endsWith(suffix)
    }
    // The match starts at length minus suffix.length, so a suffix longer than the string gives a
    // negative offset, which regionMatches answers with false.
    return regionMatches(
            length - suffix.length,
            suffix,
            0,
            suffix.length,
            true,
    )
}
