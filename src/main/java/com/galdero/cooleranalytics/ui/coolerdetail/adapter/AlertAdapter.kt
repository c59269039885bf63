/*
 * Shows a fixed list of AlertModel items in a RecyclerView, one ItemActivityAlertBinding row per
 * entry. onCreateViewHolder inflates the row without attaching it, and onBindViewHolder hands the
 * item at that position to the binding's alertModel variable so the layout draws it. Each holder
 * forwards taps on its row to the onItemClickListener inherited from BaseRecyclerViewAdapter, if
 * one is set.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdero.cooleranalytics.base.BaseRecyclerViewAdapter
import com.galdero.cooleranalytics.databinding.ItemActivityAlertBinding
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel

class AlertAdapter(
    private val alertList: List<AlertModel>,
) : BaseRecyclerViewAdapter<List<AlertModel>, AlertAdapter.AlertViewHolder>() {

    private var isFromStepTwo = false

    fun setFromStepTwo(isFromStepTwo: Boolean) {
        this.isFromStepTwo = isFromStepTwo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val binding = ItemActivityAlertBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AlertViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.binding.alertModel = alertList[position]
    }

    override fun getItemCount(): Int {
        return alertList.size
    }

    inner class AlertViewHolder(val binding: ItemActivityAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is registered once per holder in init rather than on every bind, so a
            // recycled holder keeps a single listener. It passes the holder itself rather than a
            // bound item.
            binding.root.setOnSingleClickListener {
                onItemClickListener?.onItemClick(it, this@AlertViewHolder)
            }
        }
    }

}
