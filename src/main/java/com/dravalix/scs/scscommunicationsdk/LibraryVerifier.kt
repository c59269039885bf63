package com.dravalix.scs.scscommunicationsdk

import android.content.res.AssetManager

/**
 * Checks the app's assets and gives a true or false result from verify.
 */
internal interface LibraryVerifier {
    fun verify(assets: AssetManager): Boolean
}
