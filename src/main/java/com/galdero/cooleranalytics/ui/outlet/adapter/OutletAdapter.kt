/*
 * Shows a fixed list of StoreResponse items in RecyclerView rows. onCreateViewHolder inflates an
 * ItemOutletBinding for each row. onBindViewHolder puts the item at that position into the row's
 * outlet binding variable. Row clicks go to the inherited onItemClickListener.
 */
package com.galdero.cooleranalytics.ui.outlet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdero.cooleranalytics.base.BaseRecyclerViewAdapter
import com.galdero.cooleranalytics.data.model.StoreResponse
import com.galdero.cooleranalytics.databinding.ItemOutletBinding
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener

class OutletAdapter(private val itemList: List<StoreResponse>) :
    BaseRecyclerViewAdapter<List<StoreResponse>, OutletAdapter.OutletViewHolder>() {


    inner class OutletViewHolder(val binding: ItemOutletBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Forward row clicks to the adapter's item click listener
            binding.root.setOnSingleClickListener {
                // Passes the holder rather than the item, and the null-safe call means clicks do
                // nothing until a listener is set.
                onItemClickListener?.onItemClick(it, this@OutletViewHolder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutletViewHolder {
        val binding =
            ItemOutletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OutletViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OutletViewHolder, position: Int) {
        // Reads itemList directly, so position must stay below the size that getItemCount
        // reported.
        val item = itemList[position]
        holder.binding.outlet = item
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
