/*
 * Parses a bottle cooler definition filename into its fields. Only a name that splits into exactly
 * six underscore-separated parts fills them; otherwise fileType and description stay null and the
 * numbers stay 0.
 */
package com.dravalix.scs.scscommunicationsdk

/**
 * This class describes the meaning of the bottle cooler definition filenames, which are expected to have
 * the form fileType_productId_productIdRev_modelId_platformVersion_description.extension
 */
internal class BottleCoolerDefinition(val filename: String) {

    var fileType: String? = null
        private set
    var productId: Int = 0
        private set
    var productIdRev: Int = 0
        private set
    var modelId: Int = 0
        private set
    var description: String? = null
        private set

    init {
        val parsedContents = filename.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        try {

            // Example: "cfg_12_3_40_2_main.json" gives productId 12, productIdRev 3, modelId 40
            // and description "main". A non-numeric middle part makes parseInt throw out of the
            // constructor.
            if (parsedContents.size == 6) {
                this.fileType = parsedContents[0]
                this.productId = Integer.parseInt(parsedContents[1])
                this.productIdRev = Integer.parseInt(parsedContents[2])
                this.modelId = Integer.parseInt(parsedContents[3])
                val platformVersion = Integer.parseInt(parsedContents[4])

                val descriptionWithExtension = parsedContents[5]
                val descriptionParts = descriptionWithExtension.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Keeps only the text before the first dot.
                this.description = descriptionParts[0]
            }

        } catch (e: ArrayIndexOutOfBoundsException) {
            val s: String = e.message.toString()
        }
    }
}
