/*
 * Checks that SCSCommunicationFactory.create refuses both an empty SDK key and
 * BuildConfig.SCS_KEY. Each refusal is caught as an SCSError, and the test compares its error code
 * and its message with a string resource.
 */
package com.dravalix.scs.scscommunicationsdk

import android.app.Application
import com.zendeto.androidlelibrary.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SCSCommunicationFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the SCSError that create throws for sdkKey. If create returns normally, the test
     * fails.
     */
    private fun refusal(sdkKey: String): SCSError {
        try {
            SCSCommunicationFactory.create(context, sdkKey, System.currentTimeMillis())
        } catch (e: SCSError) {
            return e
        }
        fail("create passed the licence check")
        // fail already throws, but it is declared in Java as void, so this throw gives the
        // function an end of type Nothing and lets it compile without a return value.
        throw AssertionError()
    }

    @Test
    fun createRefusesAnEmptyKeyAndTheUnverifiedPlaceholderKey() {
        val empty = refusal("")
        assertEquals(SCSError.SECURITY_EXCEPTION_ERROR, empty.errorCode)
        assertEquals(context.getString(R.string.scsc_sdkkey_error), empty.message)

        val placeholder = refusal(BuildConfig.SCS_KEY)
        assertEquals(SCSError.SECURITY_EXCEPTION_ERROR, placeholder.errorCode)
        assertEquals(context.getString(R.string.scsc_security_error_key), placeholder.message)
    }
}
