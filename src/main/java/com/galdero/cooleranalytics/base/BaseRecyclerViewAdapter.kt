/*
 * Keeps a private mutable list as the only source for item count and item lookup, and offers edit
 * methods that change that list and optionally notify the RecyclerView. Subclasses bind views and
 * can fetch a click listener whose type matches their view holder. The context must be assigned
 * before any code reads it.
 */
package com.galdero.cooleranalytics.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.galdero.cooleranalytics.utils.view.OnItemClickListener

abstract class BaseRecyclerViewAdapter<P, J : RecyclerView.ViewHolder> : RecyclerView.Adapter<J>() {

    lateinit var context: Context
    internal var onItemClickListener: OnItemClickListener<in J>? = null
    /**
     * This list is the backing store; getItemCount and getItem read it directly.
     */
    private val dataList = mutableListOf<P>()

    fun getItem(position: Int): P = dataList[position]

    fun replaceAll(dataList: List<P>, isNotify: Boolean = true) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        if (isNotify) notifyDataSetChanged()
    }

    fun addAll(dataList: List<P>, isNotify: Boolean = true) {
        this.dataList.addAll(dataList)
        if (isNotify) notifyDataSetChanged()
    }

    /**
     * By default no notification is sent, so the RecyclerView only shows the new item after a
     * later notify call.
     */
    fun add(item: P, isNotify: Boolean = false) {
        dataList.add(item)
        if (isNotify) notifyItemInserted(dataList.size - 1)
    }

    fun remove(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Returns the backing list itself rather than a copy, so later edits through this adapter show
     * up in it.
     */
    fun getAll(): List<P> = dataList

    fun clearNotify() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Sends no notification, unlike clearNotify, so the caller must notify before the next layout.
     */
    fun clear() {
        dataList.clear()
    }

    fun indexOf(data: P): Int = dataList.indexOf(data)

    fun setItem(position: Int, item: P) {
        dataList[position] = item
        notifyItemChanged(position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<in J>) {
        this.onItemClickListener = onItemClickListener
    }

    @Suppress("UNCHECKED_CAST")
    fun getOnItemClickListener(): OnItemClickListener<J>? = onItemClickListener as OnItemClickListener<J>?

    fun hasItemClickListener() = onItemClickListener != null

    override fun getItemCount(): Int = dataList.size
}
