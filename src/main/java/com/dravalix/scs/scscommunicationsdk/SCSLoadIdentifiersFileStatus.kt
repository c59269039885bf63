/*
 * Outcome of loading an identifiers file: not loaded, loaded, invalid or absent.
 */
package com.dravalix.scs.scscommunicationsdk

enum class SCSLoadIdentifiersFileStatus {
    NOT_LOADED,
    LOADED,
    INVALID,
    NOT_FOUND
}
