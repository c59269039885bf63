/*
 * Data-binding adapters that layouts reach through XML attributes. One shows or hides a progress
 * view and can block touches on the host window while loading, and one shows a sold-out marker.
 * Several write RedElementDetail counts as "count/percent%" labels on colored backgrounds, and one
 * loads an out-of-stock product thumbnail with Glide. The adapters that take a model object do
 * nothing when it is null, so the view keeps whatever it last showed.
 */
package com.galdero.cooleranalytics.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.OutOfStock
import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.RedElementDetail

/**
 * Both attributes must be set on the view, since BindingAdapter requires all of them by default.
 * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, and only the clearFlags branch takes
 * it off again. When the view's context is not itself an Activity, only the visibility changes.
 */
@BindingAdapter("isLoading", "isWindowDisabled")
fun isProgressLoading(view: View, isLoading: Boolean, isWindowDisabled: Boolean) {
    if (isLoading) {
        view.visibility = View.VISIBLE
        if (isWindowDisabled && view.context is Activity)
            (view.context as Activity).window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
    } else {
        view.visibility = View.GONE
        if (isWindowDisabled && view.context is Activity)
            (view.context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}

@BindingAdapter("isSoldOut")
fun isItemSoldOut(view: ShapeableImageView, alertModel: AlertModel?) {
    // A null isItemSoldOut leaves the current visibility untouched.
    alertModel?.isItemSoldOut?.let {
        view.visibility = if (it == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}


/**
 * The label reads count, slash, percent, for example 3 and 25 give "3/25%". Color.parseColor
 * accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on other
 * text, and nothing here catches it. The text is always white over that color.
 */
@BindingAdapter("oosSKU")
fun setOosSku(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text =
            redElementDetail.oosSku.toString() + "/" + redElementDetail.oosSkuPercentage.toString() + "%"
        view.setBackgroundColor(Color.parseColor(redElementDetail.oosSkuColor))
        view.setTextColor(Color.WHITE)
    }
}

/**
 * Same pattern as setOosSku, fed from the realgram facing count, percentage and color.
 */
@BindingAdapter("realogramFacings")
fun setRealogramFacings(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.realgramFacing.toString() + "/" + redElementDetail.realgramFacingPercentage.toString() + "%"
        view.setBackgroundColor(Color.parseColor(redElementDetail.realgramFacingColor))
        view.setTextColor(Color.WHITE)
    }
}

/**
 * Same pattern, using the coca facing fields.
 */
@BindingAdapter("bottlerProducts")
fun setBottlerProducts(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.cocaFacing.toString() + "/" + redElementDetail.cocaFacingPercentage.toString() + "%"
        view.setBackgroundColor(Color.parseColor(redElementDetail.cocaFacingColor))
        view.setTextColor(Color.WHITE)
    }
}

/**
 * Same pattern, using the foregin facing fields.
 */
@BindingAdapter("foreign")
fun setForeign(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.foreginFacing.toString() + "/" + redElementDetail.foreginFacingPercentage.toString() + "%"
        view.setBackgroundColor(Color.parseColor(redElementDetail.foreginFacingColor))
        view.setTextColor(Color.WHITE)
    }
}

/**
 * Same pattern, using the empty facing fields.
 */
@BindingAdapter("empty")
fun setEmpty(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.emptyFacing.toString() + "/" + redElementDetail.emptyFacingPercentage.toString() + "%"
        view.setBackgroundColor(Color.parseColor(redElementDetail.emptyFacingColor))
        view.setTextColor(Color.WHITE)
    }
}

/**
 * Same pattern, using the nonComplaint facing fields.
 */
@BindingAdapter("nonCompliant")
fun setNonCompliant(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text =
            redElementDetail.nonComplaintFacing.toString() + "/" + redElementDetail.nonComplaintFacingPercentage.toString() + "%"
        view.setBackgroundColor(Color.parseColor(redElementDetail.nonComplaintFacingColor))
        view.setTextColor(Color.WHITE)
    }
}

/**
 * Only the percentage is written, and the background and text colors are left as the layout set
 * them.
 */
@BindingAdapter("ssdFacing")
fun setSsdFacing(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.ssdFacingPercentage.toString() + "%"
    }
}

@BindingAdapter("hours")
fun setHours(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.ssdFacingPercentage.toString() + "%"
    }
}

/**
 * A bare count with no percent suffix or color change.
 */
@BindingAdapter("ncb")
fun setNCB(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.ncbFacing.toString()
    }
}

@BindingAdapter("sku")
fun setSKU(view: AppCompatTextView, redElementDetail: RedElementDetail?) {
    redElementDetail?.let {
        view.text = redElementDetail.realgramSku.toString()
    }
}

@BindingAdapter("outOfStockImage")
fun loadImage(view: ShapeableImageView, oos: OutOfStock?) {
    // Memory and disk caches are both skipped, so every bind loads the thumbnail again. A
    // CustomViewTarget is bound to the view, so a new bind replaces the earlier request, and the
    // bitmap is set directly once it is ready.
    oos?.let { outOfStock ->
        Glide.with(view.context).asBitmap()
            .centerCrop().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).load(outOfStock.product.thumbnail)
            .into(object : CustomViewTarget<ShapeableImageView, Bitmap?>(view) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transitions: Transition<in Bitmap?>?
                ) {
                    // The bitmap is set only when the target reports it ready, which is always on
                    // the main thread.
                    view.setImageBitmap(resource)
                }

                // Clearing gives the bitmap back to Glide, so it is taken off the view.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.setImageDrawable(placeholder)
                }

                // A failed load sets nothing, so the view keeps whatever onResourceCleared or an
                // earlier bind left in it.
                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
    }
}
