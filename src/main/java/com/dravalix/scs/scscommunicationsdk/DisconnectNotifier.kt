/*
 * Runnable that tells the cooler's registered callback about a disconnect, building a single
 * DISCONNECTED_FROM_SCS_COOLER event from the cooler's identity, connection state and product
 * details; with no callback set, nothing is sent.
 */
package com.dravalix.scs.scscommunicationsdk

internal class DisconnectNotifier(
    private val cooler: CoolerImpl
) : Runnable {
    override fun run() {
        val coolerCallback = cooler.callback
        if (null != coolerCallback) {
            cooler.scsCoolerName()
            // Elapsed time is the current clock minus startMillis, so a start 1500 ms ago gives
            // 1500, and the context is dereferenced with !!, so it must still be held when this
            // runs.
            val event = CoolerCommunicationEventImpl(
                cooler.scsCoolerName(),
                cooler.macAddress(),
                cooler.bottlerAssetName(),
                SCSCoolerEventTypes.DISCONNECTED_FROM_SCS_COOLER,
                cooler.weakContext.get()!!.getString(R.string.scsc_scs_isconnected),
                false,
                0,
                cooler.isConnected(),
                System.currentTimeMillis() - cooler.startMillis,
                cooler.product.productId.value,
                cooler.product.productRev.value,
                cooler.protocolVersion,
                cooler.controllerCodeRevision
            )
            coolerCallback.onCoolerEvent(event)
        } else {
            cooler.scsCoolerName()
        }
    }
}
