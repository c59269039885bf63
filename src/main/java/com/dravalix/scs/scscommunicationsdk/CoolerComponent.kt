package com.dravalix.scs.scscommunicationsdk

import dagger.Subcomponent

/**
 * Per-cooler child of CommunicationComponent: hands each CoolerImpl its file helper, security
 * utils and decoder.
 */
@Subcomponent(modules = [CoolerModule::class])
internal interface CoolerComponent {
    fun inject(coolerImpl: CoolerImpl)
}
