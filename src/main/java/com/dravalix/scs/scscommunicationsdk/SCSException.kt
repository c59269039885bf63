package com.dravalix.scs.scscommunicationsdk

/**
 * A specific type of exception for which the details are listed within the SCSException class.
 *
 * @param exceptionCode the specific exception code for the error that occurred
 * @param theMessage the message describing the exception
 */
class SCSException (val exceptionCode: Int, theMessage: String) :  Exception(theMessage) {

    /**
     * Codes run from -1 to 35, but no constant here uses 20, so not every integer in that range
     * maps to a name. These values overlap those in SCSError with different meanings: 0 here is
     * DATA_COLLECTION_IN_PROGRESS, while in SCSError 0 is MISSING_SETTINGS_FILE_ERROR. Compare
     * codes only after confirming the thrown type. Because these are const val, their values are
     * inlined into calling code, and changing an existing number requires recompiling every
     * caller. Add new codes with new numbers rather than reusing existing ones. This class extends
     * Exception, so an ordinary catch of Exception will handle it.
     */
    companion object {

        /**
         * An unknown exception has occurred
         */
        const val UNKNOWN_EXCEPTION = -1

        /**
         * Currently another request to retrieve data from the cooler is already in progress
         */
        const val DATA_COLLECTION_IN_PROGRESS = 0

        /**
         * Connecting to the cooler timed out
         */
        const val CONNECTION_TIMEOUT = 1

        /**
         * The Bluetooth GATT object was null
         */
        const val BLUETOOTH_GATT_NULL = 2

        /**
         * Service discovery failed
         */
        const val SERVICE_DISCOVERY_FAILED = 3

        /**
         * The SCS service required for communications was not found
         */
        const val SERVICE_NOT_FOUND = 4

        /**
         * Enabling notifications failed
         */
        const val ENABLE_NOTIFICATION_FAILED = 5

        /**
         * The authorisation attempt failed
         */
        const val AUTHORISATION_FAILURE = 6

        /**
         * Attempting to read characteristics within the SCS service failed
         */
        const val CHARACTERISTIC_READ_FAILURE = 7

        /**
         * Attempting to write characteristics within the SCS service failed
         */
        const val CHARACTERISTIC_WRITE_FAILURE = 8

        /**
         * The protocol used by the cooler is not supported by this communications manager
         */
        const val PROTOCOL_NOT_RECOGNISED = 9

        /**
         * A problem occurred when retrieving details from the cooler
         */
        const val DATA_ERROR = 10

        /**
         * A callback function must be provided before this request is submitted
         */
        const val MISSING_CALLBACK = 11

        /**
         * The clock used by the cooler is not currently set correctly
         */
        const val CLOCK_RESET = 12

        /**
         * Bluetooth is not enabled on this device
         */
        const val BLUETOOTH_NOT_ENABLED = 13

        /**
         * The event block within the cooler contained a notification with an invalid value
         */
        const val BAD_EVENT_BLOCK_FOUND = 14

        /**
         * No valid bottler id was found
         */
        const val NO_VALID_BOTTLER_ID_FOUND = 15

        /**
         * The cooler has no bottlers enabled.
         */
        const val NO_BOTTLERS_ENABLED = 16

        /**
         * The asset number assigned to the bottler was set to the value for an unassigned asset number.
         */
        const val NO_BOTTLER_ASSET_NUMBER = 17

        /**
         * Reading a descriptor failed.
         */
        const val DESCRIPTOR_READ_FAILURE = 18

        /**
         * Writing a descriptor failed.
         */
        const val DESCRIPTOR_WRITE_FAILURE = 19

        /**
         * Missing a property for the characteristic that is required
         */
        const val CHARACTERISTIC_PROPERTY_MISSING = 21

        /**
         * The request type provided was invalid
         */
        const val INVALID_REQUEST = 22

        /**
         * The cooler has invalid controller code settings
         */
        const val INVALID_CONTROLLER_DEFINITION = 23

        /**
         * Permission has not been granted to allow reading of cooler parameters
         */
        const val PARAMETER_READ_PERMISSION_NOT_GRANTED = 24

        /**
         * Permission has not been granted to allow writing of cooler parameters
         */
        const val PARAMETER_WRITE_PERMISSION_NOT_GRANTED = 25

        /**
         * Permission has not been granted to allow reading of cooler peripherals
         */
        const val PERIPHERAL_READ_PERMISSION_NOT_GRANTED = 26

        /**
         * Permission has not been granted to allow remote commands for cooler peripherals
         */
        const val COMMAND_EXECUTION_PERMISSION_NOT_GRANTED = 27

        /**
         * Attempting to read capabilities within the SCS service failed
         */
        const val GET_CAPABILITIES_FAILED = 28

        /**
         * The authorisation key supplied to talk to this cooler does not
         * provide permission for this controller.  Please request new authorisation keys
         */
        const val AUTHORISATION_NOT_SUPPORTED = 29

        /**
         * An unknown error has occurred when trying to connect to a cooler
         */
        const val BLUETOOTH_CONNECTION_ERROR = 30

        /**
         * An error has occurred because permission is not granted to allow a cooler asset id to be changed
         */
        const val COOLER_ID_WRITE_PERMISSION_NOT_GRANTED = 31

        /**
         * Too many failures were encountered during reading or writing of the communications channel
         */
        const val TOO_MANY_READ_WRITE_FAILURES = 32

        /**
         * The controller id could not be written
         */
        const val CONTROLLER_ID_WRITE_FAILED = 33

        /**
         * The controller ID that should have been updated does not match that requested
         */
        const val CONTROLLER_ID_MISMATCH = 34

        /**
         * A parameter was not written successfully to the controller
         */
        const val PARAMETER_WRITE_ERROR = 35
    }
}
