/*
 * Holds one product of a cooler planogram as Moshi reads it from JSON, with each property bound to
 * its JSON key by @Json. Two keys differ in case from their Kotlin names: "BeverageTypeId" and
 * "ProductBeverageTypeId". Every property is non-null and has no default, so a missing or null key
 * makes the generated adapter throw JsonDataException.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds the adapter at compile time. Number types are checked strictly:
 * depth, sizeRatio and packageSize must be whole numbers, so a value such as 2.5 fails, while
 * height and width accept fractions.
 */
@JsonClass(generateAdapter = true)
data class Product(
    @Json(name = "BeverageTypeId")
    val beverageTypeId: Int,
    @Json(name = "brand")
    val brand: String,
    @Json(name = "brandId")
    val brandId: Int,
    @Json(name = "categoryId")
    val categoryId: Int,
    @Json(name = "color")
    val color: String,
    @Json(name = "compliant")
    val compliant: Boolean,
    @Json(name = "depth")
    val depth: Int,
    @Json(name = "flavourName")
    val flavourName: String,
    @Json(name = "fontColor")
    val fontColor: String,
    @Json(name = "fontStyle")
    val fontStyle: String,
    @Json(name = "fullName")
    val fullName: String,
    @Json(name = "graphColor")
    val graphColor: String,
    @Json(name = "height")
    val height: Double,
    @Json(name = "id")
    val id: Int,
    @Json(name = "isCompetitor")
    val isCompetitor: Boolean,
    @Json(name = "isEmpty")
    val isEmpty: Boolean,
    @Json(name = "isForeign")
    val isForeign: Boolean,
    @Json(name = "isUnknown")
    val isUnknown: Boolean,
    @Json(name = "name")
    val name: String,
    @Json(name = "packageSize")
    val packageSize: Int,
    @Json(name = "packageType")
    val packageType: String,
    @Json(name = "ProductBeverageTypeId")
    val productBeverageTypeId: Int,
    @Json(name = "productCategoryName")
    val productCategoryName: String,
    @Json(name = "sizeRatio")
    val sizeRatio: Int,
    @Json(name = "sku")
    val sku: String,
    @Json(name = "textColor")
    val textColor: String,
    @Json(name = "thumbnail")
    val thumbnail: String,
    @Json(name = "width")
    val width: Double
)
