/*
 * Provides a new DecoderImpl each time a cooler needs a Decoder.
 */
package com.dravalix.scs.scscommunicationsdk

import dagger.Module
import dagger.Provides

@Module
internal class CoolerModule {
    @Provides
    fun providesDecoder(): Decoder = DecoderImpl()
}
