package com.dravalix.scs.scscommunicationsdk

/**
 * Builder class used for creating an SCSWriteParameterRequest
 * @constructor Generate the SCSWriteParameterRequestBuilder
 * @param authorisation Object containing API authentication to be set by calling application
 * @param currentTimeInMs The current time in ms to apply to the tap request for date / time
 * synchronisation
 * @param resetRetryCount Flag to advise if the cooler retry count should be reset in good time
 * writing scenarios
 */

class SCSWriteParameterRequestBuilder(authorisation: SCSAuthorisation, currentTimeInMs: Long,
                                      resetRetryCount: Boolean, keepConnectionAlive: Int) :
    BaseRequestBuilder(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive) {

    /**
     * Set only through parameterId, which rejects an empty string.
     */
    internal var parameter: String? = null
        private set
    /**
     * By build time, exactly one of parameterValue and namedParameterValue must be set.
     */
    internal var parameterValue: Float? = null
        private set
    internal var namedParameterValue: String? = null
        private set
    /**
     * Empty unless prebuiltRequest is called; build() never checks it.
     */
    internal var prebuiltRequest: String = ""
        private set

    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an " +
            "SCSAuthorisation object as a parameter when keys are available.  Until then, " +
            "use the constructor that does not have the authorisation or authorisationKey " +
            "parameters")
    /**
     * Wraps the key in an SCSAuthorisation whose second field is always "1", then delegates to the
     * primary constructor.
     */
    constructor(authorisationKey: String, currentTimeInMs: Long,
                resetRetryCount: Boolean, keepConnectionAlive: Int) : this(
        SCSAuthorisation(authorisationKey.toCharArray(), "1".toCharArray()),
        currentTimeInMs,
        resetRetryCount,
        keepConnectionAlive)

    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : this(
        SCSAuthorisation("DummyKey".toCharArray(), "1".toCharArray()),
        currentTimeInMs, resetRetryCount, keepConnectionAlive)

    fun build(): SCSWriteParameterRequest {
        // A missing id fails here, before the non-null assertion below is reached.
        if (parameter == null) {
            throw IllegalStateException("Parameter Id and one, but not both, of the "
                    + "parameter value fields must be populated")
        }
        // The two null tests are equal when both values are null or both are set, and either case
        // throws. For example, parameterValue(1.5f) alone passes, but adding parameterValue("x")
        // as well fails.
        if (parameter!!.isEmpty() || parameterValue == null == (namedParameterValue == null)) {
            throw IllegalStateException("Parameter Id and one, but not both, of the "
                    + "parameter value fields must be populated")
        }
        return WriteParameterRequestImpl(this)
    }

    fun parameterId(parameterId: String): SCSWriteParameterRequestBuilder {
        // An empty id fails at once with IllegalArgumentException instead of waiting for build().
        require(parameterId != "")
        parameter = parameterId
        return this
    }

    /**
     * The Float overload sets the numeric value; calling the String overload as well makes build()
     * throw.
     */
    fun parameterValue(value: Float): SCSWriteParameterRequestBuilder {
        this.parameterValue = value
        return this
    }

    fun prebuiltRequest(value: String): SCSWriteParameterRequestBuilder {
        this.prebuiltRequest = value
        return this
    }

    /**
     * The String overload sets the named value; it must not be combined with the Float overload.
     */
    fun parameterValue(value: String): SCSWriteParameterRequestBuilder {
        this.namedParameterValue = value
        return this
    }
}
