package com.dravalix.scs.scscommunicationsdk

/**
 * Keeps the component built by SCSCommunicationFactory, so that each cooler can get its
 * dependencies from it.
 */
internal object Injector {
    lateinit var component: CommunicationComponent
        private set

    fun init(communicationComponent: CommunicationComponent) {
        component = communicationComponent
    }
}
