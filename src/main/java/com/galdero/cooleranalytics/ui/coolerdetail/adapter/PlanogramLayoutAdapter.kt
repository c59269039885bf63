/*
 * Builds one planogram shelf as a plain View for the caller to add to a LinearLayoutCompat,
 * without a RecyclerView. getView inflates ItemPlanogramBinding and calls showImageViews to show
 * as many of the eight image slots as the shelf has entries. It then loads the first product of
 * each non-empty entry into the slot that getImageView picks for its position. Finally it sets the
 * row's height to an equal share of the given layout height.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.galdero.cooleranalytics.databinding.ItemPlanogramBinding
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Planogram
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.ShelveData
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.ShelveX

/**
 * Keeps no fields. Each getView call works only on the binding it inflates, so one instance can
 * build every shelf of a planogram.
 */
class PlanogramLayoutAdapter {

    fun getView(
        context: Context,
        planogram: Planogram,
        shelf: ShelveX,
        planogramLayoutHeight: Int,
        parent: LinearLayoutCompat
    ): View {
        // parent is passed only so the row gets matching layout params. With false the row stays
        // detached, so the caller must add the returned view itself.
        val binding = ItemPlanogramBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        // Visibility is set first, so slots past the shelf's entry count are GONE and take no
        // space.
        showImageViews(
            binding,
            shelf.shelveData.size
        )

        // index counts every entry, empty ones included, so an empty entry leaves its slot visible
        // but unloaded and later entries keep their own slots. Example: entries [A], [], [C] load
        // img1 and img3, while img2 stays visible with nothing loaded.
        var index = 0
        shelf.shelveData.forEach {
            // Only it[0], the first product of an entry, is shown, however many products the entry
            // holds.
            if (it.isNotEmpty() && index < 8) {
                loadProductImage(context, it[0], getImageView(binding, index))
            }
            index++
        }

        val params = binding.planogramItemLayout.layoutParams
        // Integer division rounds down: 1000 px over 3 shelves gives 333 px per row, with 1 px
        // left over. planogram.shelves must be non-empty, since a size of 0 makes this division
        // throw.
        params.height = planogramLayoutHeight / planogram.shelves.size
        // Assigning layoutParams back makes the view request a new layout with the new height.
        binding.planogramItemLayout.layoutParams = params
        return binding.planogramItemLayout
    }

    /**
     * Only eight slots exist. Any index above 7 maps to img1, so getView loads only the first
     * eight entries.
     */
    @Synchronized
    private fun getImageView(
        binding: ItemPlanogramBinding,
        index: Int
    ): ShapeableImageView {
        // @Synchronized locks on this adapter instance, so concurrent calls run one at a time. The
        // lookup itself only reads binding fields.
        return when (index) {
            0 -> {
                binding.img1
            }
            1 -> {
                binding.img2
            }
            2 -> {
                binding.img3
            }
            3 -> {
                binding.img4
            }
            4 -> {
                binding.img5
            }
            5 -> {
                binding.img6
            }
            6 -> {
                binding.img7
            }
            7 -> {
                binding.img8
            }
            else -> {
                binding.img1
            }
        }
    }

    private fun showImageViews(
        binding: ItemPlanogramBinding,
        size: Int
    ) {
        // Shows img1 through img<size> and sets the rest to GONE. A size outside 1 to 8 matches no
        // branch and changes nothing. So with 10 entries every slot keeps the visibility it was
        // inflated with, while getView still loads the first eight.
        when (size) {
            1 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.GONE
                binding.img3.visibility = View.GONE
                binding.img4.visibility = View.GONE
                binding.img5.visibility = View.GONE
                binding.img6.visibility = View.GONE
                binding.img7.visibility = View.GONE
                binding.img8.visibility = View.GONE
            }
            2 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.GONE
                binding.img4.visibility = View.GONE
                binding.img5.visibility = View.GONE
                binding.img6.visibility = View.GONE
                binding.img7.visibility = View.GONE
                binding.img8.visibility = View.GONE
            }
            3 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.VISIBLE
                binding.img4.visibility = View.GONE
                binding.img5.visibility = View.GONE
                binding.img6.visibility = View.GONE
                binding.img7.visibility = View.GONE
                binding.img8.visibility = View.GONE
            }
            4 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.VISIBLE
                binding.img4.visibility = View.VISIBLE
                binding.img5.visibility = View.GONE
                binding.img6.visibility = View.GONE
                binding.img7.visibility = View.GONE
                binding.img8.visibility = View.GONE
            }
            5 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.VISIBLE
                binding.img4.visibility = View.VISIBLE
                binding.img5.visibility = View.VISIBLE
                binding.img6.visibility = View.GONE
                binding.img7.visibility = View.GONE
                binding.img8.visibility = View.GONE
            }
            6 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.VISIBLE
                binding.img4.visibility = View.VISIBLE
                binding.img5.visibility = View.VISIBLE
                binding.img6.visibility = View.VISIBLE
                binding.img7.visibility = View.GONE
                binding.img8.visibility = View.GONE
            }
            7 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.VISIBLE
                binding.img4.visibility = View.VISIBLE
                binding.img5.visibility = View.VISIBLE
                binding.img6.visibility = View.VISIBLE
                binding.img7.visibility = View.VISIBLE
                binding.img8.visibility = View.GONE
            }
            8 -> {
                binding.img1.visibility = View.VISIBLE
                binding.img2.visibility = View.VISIBLE
                binding.img3.visibility = View.VISIBLE
                binding.img4.visibility = View.VISIBLE
                binding.img5.visibility = View.VISIBLE
                binding.img6.visibility = View.VISIBLE
                binding.img7.visibility = View.VISIBLE
                binding.img8.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The lock covers only building and starting the request. Glide fetches and decodes on its own
     * threads after into returns.
     */
    @Synchronized
    private fun loadProductImage(
        context: Context,
        shelveData: ShelveData,
        imageView: ShapeableImageView
    ) {

        // into(imageView) replaces any earlier request on the same view, so loading one slot twice
        // keeps only the later image.
        Glide
            .with(context)
            .load(shelveData.productURL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(getGlideOptions())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on with its usual failure handling for the
                    // view.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable on the image view itself.
                    return false
                }
            })
            .into(imageView)
    }

    private fun getGlideOptions(): RequestOptions {
        // 2 * 60 * 1000 is 120000 ms, two minutes, the time limit Glide applies to the fetch.
        return RequestOptions()
            .timeout(2 * 60 * 1000)
    }
}
