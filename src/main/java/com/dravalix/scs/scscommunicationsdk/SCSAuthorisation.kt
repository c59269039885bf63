package com.dravalix.scs.scscommunicationsdk

data class SCSAuthorisation( val key: CharArray, val level: CharArray) {

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check. A null other gives a null javaClass, which never matches, so it
        // returns false.
        if (SCSAuthorisation::class.java != other?.javaClass) return false
        other as SCSAuthorisation
        if (!key.contentEquals(other.key)) return false
        if (!level.contentEquals(other.level)) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes by content to match equals: two instances whose key and level hold the same chars
        // hash alike.
        var result = key.contentHashCode()
        result = 31 * result + level.contentHashCode()
        return result
    }

    // The arrays are printed by identity so that the key is not exposed
    override fun toString(): String {
        return "SCSAuthorisation(key=" + key.toString() + ", level=" + level.toString() + ")"
    }
}
