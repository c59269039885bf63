/*
 * Builds the view for one realogram shelf row: it inflates a row layout with eight image slots,
 * shows as many slots as the shelf has entries, fills them with product pictures and gives the row
 * an equal share of the total layout height. getView drives the whole flow. It calls
 * showImageViews to set slot visibility, then for each of up to eight entries uses getImageView to
 * pick the slot and loadProductImage to fill it. Foreign and empty entries get fixed drawables.
 * Other entries are fetched by Glide with both memory and disk caching turned off, so every call
 * downloads the picture again.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.databinding.ItemPlanogramBinding
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Facings
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Shelve
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.ShelveData

/**
 * Holds no state of its own apart from the log tag, so one instance can build any number of rows.
 */
class RealogramLayoutAdapter {

    /**
     * Returns a new, unattached row view for one shelf. The row height is realogramLayoutHeight
     * divided by the shelf count: 800 px over 4 shelves gives 200 px rows. This is integer
     * division, so 810 px over 4 shelves also gives 202 px, and facings.shelves must not be empty.
     */
    fun getView(
        context: Context,
        facings: Facings,
        shelf: Shelve,
        realogramLayoutHeight: Int,
        parent: LinearLayoutCompat
    ): View {
        // Inflating against parent without attaching it gives the root layout params of the
        // parent's type, so the height can be set below before the caller adds the view.
        val planogramItemBinding =
            ItemPlanogramBinding.inflate(LayoutInflater.from(context), parent, false)
        // This gets the full entry count, not the count capped at eight. A count of 0 or above 8
        // matches no branch in showImageViews, so every slot keeps the visibility set in the
        // layout.
        showImageViews(planogramItemBinding, shelf.shelveData.size)
        var pos = 0
        // Only the first element of each shelf entry is shown, and take(8) keeps pos inside the
        // range that getImageView maps to distinct slots.
        for (productShelveData in shelf.shelveData.take(8)) {
            loadProductImage(
                context,
                productShelveData[0],
                getImageView(planogramItemBinding, pos),
                realogramLayoutHeight
            )
            pos++
        }
        val linearLayoutCompatLayoutParamsNormal =
            planogramItemBinding.planogramItemLayout.layoutParams
        // Assigning the params back on the next step makes the view apply the new height. Changing
        // the field alone would not request a new layout.
        linearLayoutCompatLayoutParamsNormal.height =
            realogramLayoutHeight / facings.shelves.size
        planogramItemBinding.planogramItemLayout.layoutParams =
            linearLayoutCompatLayoutParamsNormal
        return planogramItemBinding.planogramItemLayout
    }

    /**
     * The lock is this adapter instance, so concurrent calls on the same adapter pick slots one at
     * a time.
     */
    @Synchronized
    private fun getImageView(binding: ItemPlanogramBinding, pos: Int): ShapeableImageView {
        val shapeableImageView: ShapeableImageView
        // Positions 0 to 7 map to img1 to img8. Any other position returns img1, so getView
        // loads only the first eight entries.
        when (pos) {
            0 -> shapeableImageView = binding.img1
            1 -> shapeableImageView = binding.img2
            2 -> shapeableImageView = binding.img3
            3 -> shapeableImageView = binding.img4
            4 -> shapeableImageView = binding.img5
            5 -> shapeableImageView = binding.img6
            6 -> shapeableImageView = binding.img7
            7 -> shapeableImageView = binding.img8
            else -> shapeableImageView = binding.img1
        }
        return shapeableImageView
    }

    /**
     * For a count from 1 to 8 the first count slots become VISIBLE and the rest GONE. For example,
     * 3 shows img1 to img3 and hides img4 to img8. Any other count changes nothing.
     */
    private fun showImageViews(
        planogramItemBinding: ItemPlanogramBinding,
        count: Int
    ) {
        when (count) {
            1 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.GONE
                planogramItemBinding.img3.visibility = View.GONE
                planogramItemBinding.img4.visibility = View.GONE
                planogramItemBinding.img5.visibility = View.GONE
                planogramItemBinding.img6.visibility = View.GONE
                planogramItemBinding.img7.visibility = View.GONE
                planogramItemBinding.img8.visibility = View.GONE
            }
            2 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.GONE
                planogramItemBinding.img4.visibility = View.GONE
                planogramItemBinding.img5.visibility = View.GONE
                planogramItemBinding.img6.visibility = View.GONE
                planogramItemBinding.img7.visibility = View.GONE
                planogramItemBinding.img8.visibility = View.GONE
            }
            3 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.VISIBLE
                planogramItemBinding.img4.visibility = View.GONE
                planogramItemBinding.img5.visibility = View.GONE
                planogramItemBinding.img6.visibility = View.GONE
                planogramItemBinding.img7.visibility = View.GONE
                planogramItemBinding.img8.visibility = View.GONE
            }
            4 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.VISIBLE
                planogramItemBinding.img4.visibility = View.VISIBLE
                planogramItemBinding.img5.visibility = View.GONE
                planogramItemBinding.img6.visibility = View.GONE
                planogramItemBinding.img7.visibility = View.GONE
                planogramItemBinding.img8.visibility = View.GONE
            }
            5 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.VISIBLE
                planogramItemBinding.img4.visibility = View.VISIBLE
                planogramItemBinding.img5.visibility = View.VISIBLE
                planogramItemBinding.img6.visibility = View.GONE
                planogramItemBinding.img7.visibility = View.GONE
                planogramItemBinding.img8.visibility = View.GONE
            }
            6 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.VISIBLE
                planogramItemBinding.img4.visibility = View.VISIBLE
                planogramItemBinding.img5.visibility = View.VISIBLE
                planogramItemBinding.img6.visibility = View.VISIBLE
                planogramItemBinding.img7.visibility = View.GONE
                planogramItemBinding.img8.visibility = View.GONE
            }
            7 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.VISIBLE
                planogramItemBinding.img4.visibility = View.VISIBLE
                planogramItemBinding.img5.visibility = View.VISIBLE
                planogramItemBinding.img6.visibility = View.VISIBLE
                planogramItemBinding.img7.visibility = View.VISIBLE
                planogramItemBinding.img8.visibility = View.GONE
            }
            8 -> {
                planogramItemBinding.img1.visibility = View.VISIBLE
                planogramItemBinding.img2.visibility = View.VISIBLE
                planogramItemBinding.img3.visibility = View.VISIBLE
                planogramItemBinding.img4.visibility = View.VISIBLE
                planogramItemBinding.img5.visibility = View.VISIBLE
                planogramItemBinding.img6.visibility = View.VISIBLE
                planogramItemBinding.img7.visibility = View.VISIBLE
                planogramItemBinding.img8.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The branches are checked in order, so an entry flagged both foreign and empty shows the
     * foreign drawable. The realogramLayoutHeight argument takes no part in the result.
     */
    @Synchronized
    private fun loadProductImage(
        context: Context,
        shelveData: ShelveData,
        imgView: ShapeableImageView,
        realogramLayoutHeight: Int
    ) {
        // Logs the URL even for foreign and empty entries, which never use it.
        Log.d(TAG, "loadProductImage: Image Url " + shelveData.productURL)
        if (shelveData.isForeign) {
            imgView.setImageResource(R.drawable.foreign)
        } else if (shelveData.isEmpty) {
            imgView.setImageResource(R.drawable.empty)
        } else {
            // The request is tied to the given context's lifecycle. The no-argument CustomTarget
            // asks for the image at its original size instead of the slot's size, and the result
            // is cropped to fill.
            Glide.with(context)
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(shelveData.productURL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // CustomTarget is not bound to an ImageView, so the bitmap has to be set
                        // by hand here.
                        imgView.setImageBitmap(resource)
                    }

                    // Logs and swaps the bitmap on imgView for the placeholder.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        Log.d(TAG, "onLoadCleared: ")
                        // Glide may reuse or recycle the bitmap once the load is cleared, so the
                        // slot must stop showing it here.
                        imgView.setImageDrawable(placeholder)
                    }
                })
        }
    }

    companion object {
        /**
         * Used as the tag by every log call in this class.
         */
        private const val TAG = "PlanogramLayoutAdapter"
    }
}
