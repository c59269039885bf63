/*
 * Binds a fixed list of ChartData to rows, one per item, each showing the item's red element
 * detail and formatted time with a shared minimum height. The rows come from the constructor list,
 * not from data held by the base adapter.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galdero.cooleranalytics.base.BaseRecyclerViewAdapter
import com.galdero.cooleranalytics.databinding.ItemRedElementBinding
import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.ChartData

class RedElementAdapter(private val items: List<ChartData>) :
    BaseRecyclerViewAdapter<List<ChartData?>?, RedElementAdapter.RedElementViewHolder>() {
    /**
     * Applies to every row and defaults to 50. setMinHeight triggers no refresh, so rows that are
     * already bound keep the old value until they are bound again.
     */
    var height = 50

    fun setMinHeight(height: Int) {
        this.height = height
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedElementViewHolder {
        val binding = ItemRedElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RedElementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RedElementViewHolder, position: Int) {
        holder.binding.redElementDetail = items[position].redElementDetail
        holder.binding.hour = items[position].formatedTime
        holder.binding.minHeight = height
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the binding so onBindViewHolder can set the data-binding variables directly.
     */
    inner class RedElementViewHolder(val binding: ItemRedElementBinding) :
        RecyclerView.ViewHolder(binding.root)
}
