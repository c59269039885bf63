/*
 * Shows hourly door-opening counts as bars and average temperatures as a line on one combined
 * chart, fed by the view model's chart state flow. init registers a receiver that turns the
 * loading flag on for refresh broadcasts, then collects chartHourDailyData while the view is
 * started. Each Success splits the history rows into three parallel string lists (door counts,
 * temperatures, hours), and initGraph rebuilds the chart from them. Row i of the history becomes
 * index i in every list, and that index is the x value of both the bar and line entries and the
 * key for the hour label. The receiver registered in init is unregistered in onDestroyView.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.ChartHistory
import com.galdero.cooleranalytics.data.model.ChartHourlyDaily
import com.galdero.cooleranalytics.databinding.FragmentChartBinding
import com.galdero.cooleranalytics.di.component.DaggerFragmentComponent
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.extensions.getTemperature
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.launch

class ChartFragment : BaseFragment<FragmentChartBinding>() {
    /**
     * Filled by getDependencies through the Dagger fragment component; init reads it, so injection
     * must have run before init or the lateinit access throws.
     */
    @Inject
    lateinit var coolerDetailViewModel: CoolerDetailViewModel
    /**
     * These three lists are replaced on every Success. Numbers are kept as strings and parsed back
     * to floats when the chart data sets are built.
     */
    private var doorDataList: List<String> = ArrayList()
    private var temperatureDataList: List<String> = ArrayList()
    private var hoursDataList: List<String> = ArrayList()

    /**
     * Only shows the spinner and starts no fetch. The flag is cleared when the next Success or
     * Error reaches the collector in init.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any other action is ignored.
            if (intent?.action == "com.galdero.cooleranalytics.ACTION_REFRESH" || intent?.action == "com.galdero.cooleranalytics.ACTION_AUTO_REFRESH") {
                setLoadingVisible(true)
            }
        }
    }

    override fun setView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChartBinding.inflate(inflater, container, false)

    override fun init() {
        val filter = IntentFilter().apply {
            addAction("com.galdero.cooleranalytics.ACTION_REFRESH")
            addAction("com.galdero.cooleranalytics.ACTION_AUTO_REFRESH")
        }

        // From Android 13 (TIRAMISU) on, a receiver registered at runtime needs an explicit export
        // flag. Older versions take none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(broadcastReceiver, filter)
        }
        binding.lifecycleOwner = viewLifecycleOwner
        // The spinner stays on from the start until the first Success or Error.
        setLoadingVisible(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and begins again on
            // return, so the binding is not touched while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                coolerDetailViewModel.chartHourDailyData.collect {
                    when (it) {
                        is UiState.Success -> {
                            // The chart is made visible before rendering; renderList clears the
                            // loading flag afterwards.
                            binding.chartViewLayout.visibility = View.VISIBLE
                            renderList(it.data.history)
                        }

                        is UiState.Error -> {
                            // On Error the chart is shown again with whatever data it last held.
                            setLoadingVisible(false)
                            binding.chartViewLayout.visibility = View.VISIBLE
                        }

                        is UiState.Loading -> {
                            // Loading hides the chart but leaves the loading flag as it was; only
                            // setLoadingVisible changes it.
                            binding.chartViewLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * The lists must be filled before initGraph, because the data generators and the x-axis
     * formatter read these fields.
     */
    private fun renderList(data: ChartHistory) {
        doorDataList = getDoorCountData(data)
        temperatureDataList = getTemperatureData(data)
        hoursDataList = getHourData(data)
        initGraph()
        setLoadingVisible(false)
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        binding.isLoading = isLoading
    }

    private fun initGraph() { // Initialize chart properties
        binding.chartViewLayout.description.isEnabled = false
        binding.chartViewLayout.setBackgroundColor(Color.WHITE)
        binding.chartViewLayout.setDrawGridBackground(false)
        binding.chartViewLayout.setDrawBarShadow(false)
        binding.chartViewLayout.isHighlightFullBarEnabled = false

        // Later entries in the draw order are painted over earlier ones, so the door bars are
        // drawn on top of the temperature line.
        val order = arrayOf(CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BAR)
        binding.chartViewLayout.drawOrder = order.toList().toTypedArray()

        val legend = binding.chartViewLayout.legend
        legend.isWordWrapEnabled = true
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)

        // Set Y-axis for the left (temperature line data)
        legend.textSize = 11f
        val leftAxis = binding.chartViewLayout.axisLeft
        // With force set, exactly four evenly spaced labels are drawn from the minimum to the
        // maximum.
        leftAxis.setLabelCount(4, true) // Number of labels on the left axis
        leftAxis.setDrawGridLines(false)
        leftAxis.axisMinimum = 0f
        leftAxis.textSize = 11f

        // Set Y-axis for the right (door count bar data)
        val rightAxis = binding.chartViewLayout.axisRight
        // Two forced labels place one label at 0 and one at the top of the door-count axis.
        rightAxis.setLabelCount(2, true)
        rightAxis.setDrawGridLines(false)
        rightAxis.textSize = 11f
        rightAxis.axisMinimum = 0f

        // Set X-axis for hour data
        val xAxis = binding.chartViewLayout.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        // Starting half a slot before x = 0 leaves room for the left half of the first bar, which
        // is centred on 0.
        xAxis.axisMinimum = -0.5f
        xAxis.granularity = 1f
        xAxis.textSize = 11f
        // Turns an x index into its hour label. For example, index 3 with hour "14" shows "14:00".
        // The modulo wraps indices past the last row back into the list; an empty list has no
        // labels.
        xAxis.valueFormatter =
            IAxisValueFormatter { value, _ ->
                if (hoursDataList.isEmpty()) "" else hoursDataList[value.toInt() % hoursDataList.size] + ":00"
            }
        val data = CombinedData()
        data.setData(generateBarData())
        data.setData(generateLineData())
        // Must come after both setData calls, since xMax covers both data sets. For example, 24
        // rows give xMax = 23 and an axis end of 23.25; with a bar width of 0.45 the last bar's
        // right edge sits at 23.225, inside the axis.
        xAxis.axisMaximum = data.xMax + 0.25f
        binding.chartViewLayout.data = data
        binding.chartViewLayout.setPinchZoom(true)
        binding.chartViewLayout.isScaleEnabled = true
        binding.chartViewLayout.animateX(750)
    }

    /**
     * Produces one string per row, in history order, so its indices line up with the temperature
     * and hour lists.
     */
    private fun getDoorCountData(data: ChartHistory): List<String> {
        val doorCountList = mutableListOf<String>()
        data.chartHourlyDaily.forEach {
            doorCountList.add(it.doorCount.toString())
        }
        return doorCountList
    }

    private fun getTemperatureData(data: ChartHistory): List<String> {
        val temperatureList = mutableListOf<String>()
        data.chartHourlyDaily.forEach {
            temperatureList.add(it.temperatureAvg.getTemperature())
        }
        return temperatureList
    }

    /**
     * Produces one hour string per row, in the same order as the other two lists; the x-axis
     * formatter appends ":00" to it.
     */
    private fun getHourData(data: ChartHistory): List<String> {
        val hoursList = mutableListOf<String>()
        data.chartHourlyDaily.forEach {
            hoursList.add(it.epochDate.getHoursFromDate().toString())
        }
        return hoursList
    }

    /**
     * Reads the receiver as epoch milliseconds and returns its hour of day, 0 to 23, in the
     * device's default time zone. Setting the zone keeps the same instant and only changes how its
     * fields are computed.
     */
    private fun Long.getHoursFromDate(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        calendar.timeZone = TimeZone.getDefault()
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Builds one line entry per row, with x equal to the row index and y equal to the parsed
     * temperature, plotted against the left axis.
     */
    private fun generateLineData(): LineData {
        val entries = ArrayList<Entry>()
        // Each temperature string is parsed back in the default locale that getTemperature
        // formats it in.
        for (i in temperatureDataList.indices) {
            // Parsing reads only the leading number, so any trailing text such as a unit suffix is
            // ignored.
            entries.add(Entry(i.toFloat(), NumberFormat.getInstance().parse(temperatureDataList[i])!!.toFloat()))
        }
        val dataSet = LineDataSet(entries, "Temperature")
        dataSet.color = Color.rgb(255, 0, 0)
        dataSet.lineWidth = 2f
        dataSet.setCircleColor(Color.rgb(64, 11, 116))
        dataSet.circleRadius = 4f
        dataSet.fillColor = Color.rgb(64, 11, 116)
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.setDrawValues(true)
        dataSet.valueTextSize = 11f
        dataSet.formSize = 11f
        dataSet.valueTextColor = Color.rgb(0, 0, 0)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        val lineData = LineData()
        lineData.addDataSet(dataSet)
        lineData.setValueTextSize(11f)
        return lineData
    }

    private fun generateBarData(): BarData {
        val entries1 = ArrayList<BarEntry>()
        for (i in doorDataList.indices) {
            // The door strings come from Int.toString in getDoorCountData, so toFloat reads them
            // back as whole numbers.
            entries1.add(BarEntry(i.toFloat(), doorDataList[i].toFloat()))
        }
        val set1 = BarDataSet(entries1, "Door")
        set1.setColor(Color.rgb(0, 149, 87))
        set1.valueTextColor = Color.rgb(0, 0, 0)
        set1.valueTextSize = 11f
        set1.formSize = 11f
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        // Bar value labels use the formatter below, so counts show without a fraction.
        set1.valueFormatter = IntegerValueFormatter()
        val barData = BarData(set1)
        // The width is measured in x-axis units, one unit per row; the x-axis bounds in initGraph
        // are set with this width in mind.
        barData.barWidth = 0.45f
        barData.setValueTextSize(11f)
        return barData
    }

    /**
     * Truncates toward zero. For example, 3.0 becomes "3" and 2.9 becomes "2".
     */
    class IntegerValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?,
        ): String {
            return value.toInt().toString() // Return value as an integer
        }
    }

    override fun getDependencies() {
        // Builds the fragment component on top of the app-wide component; the cast requires the
        // application object to be an ApplicationClass.
        DaggerFragmentComponent.builder()
            .applicationComponent((requireContext().applicationContext as ApplicationClass).applicationComponent)
            .fragmentModule(FragmentModule(this)).build().inject(this)
    }

    override fun onDestroyView() {
        // Pairs with the registration in init, so each view that is created registers the receiver
        // once and unregisters it once. It runs before super, while the fragment is still attached
        // and requireContext succeeds.
        requireContext().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    /**
     * The three overrides below are empty; all setup happens in init.
     */
    override fun initViewModel() {}

    override fun process() {}

    override fun setListener() {}

    companion object
}
