package com.dravalix.scs.scscommunicationsdk

/**
 * A specific type of error for which the details are listed within the SCSError class.
 *
 * @param errorCode the specific error code for the error that occurred
 * @param theMessage the message that should be shown to the user.
 */
class SCSError (val errorCode: Int, theMessage: String) : Error(theMessage) {

    /**
     * This class extends Error, not Exception, so a catch block for Exception will not catch it.
     * These codes share numbers with SCSException codes but mean different things, so check the
     * type before the code.
     */
    companion object {

        /**
         * An unknown error has occurred when trying to setup the SCS Communications Manager
         */
        const val UNKNOWN_ERROR = -1

        /**
         * The settings file was not found when trying to setup the SCS Communications Manager
         */
        const val MISSING_SETTINGS_FILE_ERROR = 0

        /**
         * The settings file was invalid when trying to setup the SCS Communications Manager
         */
        const val INVALID_SETTINGS_FILE_ERROR = 1

        /**
         * The certificate file was not found when trying to setup the SCS Communications Manager
         */
        const val MISSING_CERTIFICATE_FILE_ERROR = 2

        /**
         * The certificate file was invalid when trying to setup the SCS Communications Manager
         */
        const val INVALID_CERTIFICATE_FILE_ERROR = 3

        /**
         * A general security exception has occurred when trying to setup the SCS Communications Manager
         */
        const val SECURITY_EXCEPTION_ERROR = 4

        /**
         * A security certificate error has occurred when trying to setup the SCS Communications Manager
         */
        const val SECURITY_CERTIFICATE_ERROR = 5

        /**
         * The updated identifiers file was not found when trying to setup the SCS Communications Manager
         */
        const val MISSING_UPDATED_IDENTIFIERS_FILE_ERROR = 6

        /**
         * The updated identifiers file was invalid when trying to setup the SCS Communications Manager
         */
        const val INVALID_UPDATED_IDENTIFIERS_FILE_ERROR = 7
    }


}
