/*
 * Request that writes a beacon configuration to a cooler, passing fixed values to RequestImpl (no
 * retry reset, zero time and zero offset) and keeping the builder's configuration. A volatile
 * integer records the beacon state handler's step, starting at 1, and both accessor pairs read and
 * write that same field.
 */
package com.dravalix.scs.scscommunicationsdk

internal class WriteBeaconConfigurationRequestImpl(builder: SCSWriteBeaconConfigurationRequestBuilder) :
    RequestImpl(
        builder.authorisation,
        builder.keepConnectionAlive,
        false,
        0,
        0,
        "WriteBeaconConfigurationRequest"
    ), SCSWriteBeaconConfigurationRequest,
    InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() {
            return authorisation
        }

    override val stateMachine: Int
        get() {
            return StateMachineState.WRITEBEACON_STATE.ordinal
        }
    override val progressAdjustmentFactor: Int
        get() {
            // A constant 12, which does not depend on the configuration being written.
            return 11 + 1
        }
    override val beaconConfiguration: SCSBeaconConfiguration

    @Volatile
    private var beaconStateHandlerState: Int = 1

    val state: Int
        get() {
            return beaconStateHandlerState
        }

    fun setState(state: Int) {
        beaconStateHandlerState = state
    }

    override fun allowDataItemReads(): Boolean {
        // Beacon writes do not permit data item reads.
        return false
    }

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long {
        return super.timeOffsetBetweenSystemTimeAndProvidedTime
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (null == o || WriteBeaconConfigurationRequestImpl::class.java != o.javaClass) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o as WriteBeaconConfigurationRequestImpl
        // The configuration is compared by reference, so two configurations with equal content but
        // held in different objects make the requests unequal.
        return beaconConfiguration === that.beaconConfiguration
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 89 * result + beaconConfiguration.hashCode()
        return result
    }

    fun writeBeaconStateHandlerState(): Int {
        return beaconStateHandlerState
    }

    fun setWriteBeaconStateHandlerState(beaconStateHandlerState: Int) {
        this.beaconStateHandlerState = beaconStateHandlerState
    }

    init {
        // Assigned here because the property is declared without an initializer; the builder's
        // configuration is stored as given.
        beaconConfiguration = builder.beaconConfiguration
    }

    companion object
}
