package com.dravalix.scs.scscommunicationsdk

import java.util.EnumSet

/**
 * This is the product the commands are intended towards. The first element
 * allows functionality to be disabled or enabled for the various cooler
 * products.
 *
 * @param productId the product ID this communications manager is connecting to
 * @param productRev the product revision of the product ID this communications manager is connecting to
 */
class SCSProduct(productId: Int, productRev: Int) {

    /**
     * Returns the protocol configuration to use for connecting the communications manager with the cooler
     */
    val productId = SCSProductId.get(productId)

    /**
     * Returns the protocol revision to use to understand the data exchanged between the communications manager and cooler
     */
    val productRev: SCSProductRevision

    /**
     * Matches the revision the controller reports against realProductRevision, not against the
     * enum value. Reported 2 gives PRODUCT_REVISION_CLICK_LANCER, reported 1 gives
     * PRODUCT_REVISION_DEFAULT, and any other number, such as 0 or 5, also falls back to the
     * default.
     */
    private fun findProductRevision(productRev: Int): SCSProduct.SCSProductRevision {
        // loop around based on the available versions, if we have a match, use that
        for (pr in SCSProductRevision.values()) {
            // Entries are checked in declaration order, and the first match wins.
            if (pr.realProductRevision == productRev)
                return pr
        }
        // if there were no matches, use the default value
        return SCSProductRevision.PRODUCT_REVISION_DEFAULT
    }

    init {
        // productRev has no initialiser, so it must be assigned here. This runs after the
        // productId initialiser above, in source order.
        this.productRev = findProductRevision(productRev)
    }

    /**
     * The product ids that a controller may report
     */
    enum class SCSProductId private constructor(val value: Int) {

        /**
         * Indicates that no product id has been set
         */
        PRODUCT_ID_NOT_SET(0),

        /**
         * Wrapper to indicate the product id value 1 should be used.
         */
        PRODUCT_ID_SCS(1),

        /**
         * Wrapper to indicate the product id value 4 should be used.
         */
        PRODUCT_ID_SCS_NO_DISPLAY(4),

        /**
         * Wrapper to indicate the product id value 16 should be used.
         */
        PRODUCT_ID_MONITOR(16),

        /**
         * Wrapper to indicate the product id value 3 should be used.
         */
        PRODUCT_ID_CLICK(3),

        /**
         * Wrapper to indicate the product id value 6 should be used.
         */
        PRODUCT_ID_SCS_BLACK(6);

        companion object {

            /**
             * Lookup of the product ids by their value.
             */
            private val idsByCode = HashMap<Int, SCSProductId>()

            init {
                for (id in EnumSet.allOf(SCSProductId::class.java)) idsByCode.put(id.value, id)
            }

            /**
             * Returns the matching enum for the specified value
             *
             * @param code the value you want the enumeration for
             * @return the matching product id, or PRODUCT_ID_NOT_SET if there is none
             */
            fun get(code: Int): SCSProductId {
                // Unknown codes fall back to the entry whose value is 0, PRODUCT_ID_NOT_SET. For
                // example, 2 gives PRODUCT_ID_NOT_SET and 16 gives PRODUCT_ID_MONITOR. The !!
                // holds only while some entry keeps the value 0.
                return idsByCode[code] ?: return idsByCode[0]!!
            }
        }
    }


    /**
     * The product revisions that a controller may report
     */
    enum class SCSProductRevision private constructor(val value: Int) {

        /**
         * The default product revision
         */
        PRODUCT_REVISION_DEFAULT(0) {
            override val realProductRevision: Int
                get() = 1
        },

        /**
         * The product revision for the Click product
         */
        PRODUCT_REVISION_CLICK_LANCER(1) {
            override val realProductRevision: Int
                get() = 2
        };

        /**
         * Each revision's realProductRevision is one more than its value (0→1, 1→2). Matching
         * against the controller's report uses this property, not value.
         */
        abstract val realProductRevision: Int
    }
}
