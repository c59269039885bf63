/*
 * Lists out-of-stock products, each with its name and a thumbnail that Glide decodes into a
 * Bitmap. onBindViewHolder sets the name and then calls loadImage. loadImage first clears the
 * request this holder started earlier, then stores the new CustomTarget in the holder's
 * imageTarget field. That stored target lets a recycled row cancel its old load, so a late bitmap
 * from an earlier position does not land in it. Memory and disk caching are both turned off, so
 * every bind fetches the thumbnail again.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galdero.cooleranalytics.base.BaseRecyclerViewAdapter
import com.galdero.cooleranalytics.databinding.ItemOutOfStockBinding
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.OutOfStock

class OutOfStockAdapter(private val items: List<OutOfStock>) : BaseRecyclerViewAdapter<List<OutOfStock>, OutOfStockAdapter.OutOfStockViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutOfStockViewHolder {
        val binding =
            ItemOutOfStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OutOfStockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OutOfStockViewHolder, position: Int) {
        holder.binding.txtOutOfStockProductName.text = items[position].product.name
        loadImage(holder, items[position])
    }

    private fun loadImage(holder: OutOfStockViewHolder, oos: OutOfStock?) {
        // With a null item nothing is cleared or loaded, and the row keeps whatever image it
        // showed before.
        oos?.let {
            // Cancels the holder's earlier request and fires that target's onLoadCleared, which
            // resets the image view before the new load starts.
            Glide.with(holder.binding.imgOutOfStock.context).clear(holder.imageTarget)
            holder.imageTarget = Glide.with(holder.binding.imgOutOfStock.context)
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(it.product.thumbnail)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The bitmap is set by hand because a CustomTarget is not bound to the
                        // ImageView the way into(imageView) would be.
                        holder.binding.imgOutOfStock.setImageBitmap(resource)
                    }

                    // Clearing gives the bitmap back to Glide, so it is taken off the view.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // this is called when imageView is cleared on lifecycle call or for
                        // some other reason.
                        // if you are referencing the bitmap somewhere else too other than this imageView
                        // clear it here as you can no longer have the bitmap
                        holder.binding.imgOutOfStock.setImageDrawable(placeholder)
                    }
                })
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OutOfStockViewHolder(val binding: ItemOutOfStockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The last target started for this row, kept so the next bind can clear it. It is null
         * until the first bind.
         */
        var imageTarget: CustomTarget<Bitmap>? = null
    }
}
