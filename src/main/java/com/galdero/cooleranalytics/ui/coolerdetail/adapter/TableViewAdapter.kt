/*
 * Binds a list of hourly or daily chart readings into table rows. Each row shows the hour, the
 * door count, the temperature with a Celsius suffix, and coloured dot icons for power, light and
 * displacement. The context, minimum height and step-two flag are plain fields read on every bind.
 * They must be set before the rows bind, since the setters do not refresh rows that are already
 * shown. A null list gives an empty table.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.data.model.ChartHourlyDaily
import com.galdero.cooleranalytics.databinding.TableListItemBinding
import com.galdero.cooleranalytics.extensions.getTemperature
import com.galdero.cooleranalytics.utils.Constants

class TableViewAdapter(private val chartHourlyDailyList: List<ChartHourlyDaily>?) :
    RecyclerView.Adapter<TableViewAdapter.RowViewHolder>() {
    /**
     * Used only for the Celsius suffix. While it is null, string concatenation puts the text
     * "null" there.
     */
    private var context: Context? = null
    private var isFromStepTwo = false
    private var minHeight = 0

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setMinHeight(height: Int) {
        minHeight = height
    }

    fun setIsFromStepTwo(isFromStepTwo: Boolean) {
        this.isFromStepTwo = isFromStepTwo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val binding =
            TableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RowViewHolder(binding)
    }

    override fun onBindViewHolder(rowViewHolder: RowViewHolder, pos: Int) {
        // Reads the position from the holder, not from pos, and uses it to index the list.
        val position = rowViewHolder.adapterPosition
        val chartHourlyDaily =
            if (chartHourlyDailyList != null) chartHourlyDailyList[position] else null
        rowViewHolder.binding.minHeight = minHeight
        rowViewHolder.binding.isFromStepTwo = isFromStepTwo
        // A row with no date shows an empty hour. Otherwise the hour is taken from the date string
        // by Constants.getHoursFromDate.
        if (chartHourlyDaily == null || chartHourlyDaily.date.isNullOrEmpty()) {
            rowViewHolder.binding.txtHour.text = ""
        } else {
            rowViewHolder.binding.txtHour.text =
                chartHourlyDaily.date?.let { Constants.getHoursFromDate(it) }
        }
        // A null row makes toString on the null value, so the cell shows "null".
        rowViewHolder.binding.txtDoorCount.text = chartHourlyDaily?.doorCount.toString()
        rowViewHolder.binding.txtTemp.text =
            chartHourlyDaily?.let { it.temperatureAvg.getTemperature() } + " " + context?.getString(R.string.celsius)

        // A null or empty power value shows grey. "On" in any letter case shows green, and any
        // other text, such as "Off", shows red.
        if (chartHourlyDaily?.power.isNullOrEmpty()) {
            rowViewHolder.binding.txtPowerStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_grey_round,
                0,
                0,
                0
            )
        } else {
            val isOn = chartHourlyDaily?.power.equals("On", ignoreCase = true)
            if (isOn) {
                rowViewHolder.binding.txtPowerStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_green_round,
                    0,
                    0,
                    0
                )
            } else {
                rowViewHolder.binding.txtPowerStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_red_round,
                    0,
                    0,
                    0
                )
            }
        }
        // Exactly 0.0 is red and 250 or more is green. Values in between show no icon.
        // A null row reaches the !! and throws.
        if (chartHourlyDaily?.lightAvg == 0.0) {
            rowViewHolder.binding.txtLightStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_red_round,
                0,
                0,
                0
            )
        } else if (chartHourlyDaily?.lightAvg!! >= 250) {
            rowViewHolder.binding.txtLightStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_green_round,
                0,
                0,
                0
            )
        } else {
            rowViewHolder.binding.txtLightStatus.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
        // Always green, whatever the row holds.
        rowViewHolder.binding.txtDisplacementStatus.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_green_round,
            0,
            0,
            0
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, which keeps onBindViewHolder from being called with a
        // null list.
        return chartHourlyDailyList?.size ?: 0
    }

    fun changeTemperatureUnit() {
    }

    /**
     * Inner, so it can reach the adapter's members, and it keeps the binding for direct access to
     * the row's cells.
     */
    inner class RowViewHolder(val binding: TableListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
