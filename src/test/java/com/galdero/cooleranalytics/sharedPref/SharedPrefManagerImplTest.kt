/*
 * Builds SharedPrefManagerImpl over the "MyPrefs" file and checks that clearAllData removes the
 * saved token, username and user id. Afterwards, the getters return an empty string, an empty
 * string and 0.
 */
package com.galdero.cooleranalytics.sharedPref

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.galdero.cooleranalytics.sharedPref.implementation.SharedPrefManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefManagerImplTest {

    /**
     * Uses the same preference file name that the other tests read the token from.
     */
    private val prefs = SharedPrefManagerImpl(
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
    )

    @Test
    fun clearAllDataEndsTheSession() {
        prefs.setBdToken("token-1")
        prefs.setUsername("bd1")
        prefs.setUserId(7)
        prefs.clearAllData()
        assertEquals("", prefs.getBdToken())
        assertEquals("", prefs.getUsername())
        assertEquals(0, prefs.getUserId())
    }
}
