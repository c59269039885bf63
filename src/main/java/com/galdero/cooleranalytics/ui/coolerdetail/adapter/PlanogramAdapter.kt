/*
 * Gives a RecyclerView one ItemPlanogramBinding row for each string in items. onCreateViewHolder
 * inflates each row without attaching it to the parent. The holder keeps the binding so the row's
 * views stay reachable from the adapter.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdero.cooleranalytics.base.BaseRecyclerViewAdapter
import com.galdero.cooleranalytics.databinding.ItemPlanogramBinding

class PlanogramAdapter(private val items: List<String>) :
    BaseRecyclerViewAdapter<List<String>, PlanogramAdapter.PlanogramViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanogramViewHolder {
        val binding =
            ItemPlanogramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanogramViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so onCreateViewHolder is never called.
        return items.size
    }

    override fun onBindViewHolder(holder: PlanogramViewHolder, position: Int) {
    }


    inner class PlanogramViewHolder(val binding: ItemPlanogramBinding) :
        RecyclerView.ViewHolder(binding.root)
}
