/*
 * Delegates asset verification to native code loaded from a bundled library.
 */
package com.dravalix.scs.scscommunicationsdk

import android.content.res.AssetManager
import javax.inject.Singleton

@Singleton
internal class LibraryVerifierImpl : LibraryVerifier {
    external override fun verify(assets: AssetManager): Boolean

    companion object {
        /**
         * Runs when the class is first initialised, so the native library is loaded before verify
         * can be called.
         */
        init {
            System.loadLibrary("scs_communication_decoder")
        }
    }
}
