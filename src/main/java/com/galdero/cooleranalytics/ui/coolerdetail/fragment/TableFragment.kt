/*
 * Shows a horizontal table of hourly and daily cooler readings fetched from the server, plus live
 * readings from up to two nearby BLE devices. init loads the stored serial numbers, creates the
 * main-thread handler and starts a scan filtered by their MAC addresses, registers a receiver for
 * refresh and vision broadcasts, and requests chart data. The view model emits that data on
 * chartHourDailyData, which process collects to rebuild the adapter. Each scan restarts itself
 * about every 60 seconds while Bluetooth is on. Scanner callbacks are moved to the main thread to
 * update the current row and raise or clear power alerts.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner
import com.zendeto.androidlelibrary.ble.ScannerCallback
import com.zendeto.androidlelibrary.ble.SmartDevice
import com.zendeto.androidlelibrary.ble.SmartDeviceModel
import com.zendeto.androidlelibrary.ble.SmartDeviceType
import com.zendeto.androidlelibrary.sdk.InsigmaBluetoothManager
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.ChartHistory
import com.galdero.cooleranalytics.databinding.FragmentTableDataBinding
import com.galdero.cooleranalytics.di.component.DaggerFragmentComponent
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.extensions.getTemperature
import com.galdero.cooleranalytics.extensions.isNetworkAvailable
import com.galdero.cooleranalytics.extensions.showToast
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.TableViewAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertType
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel
import com.galdero.cooleranalytics.utils.Constants
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TableFragment : BaseFragment<FragmentTableDataBinding>(), ScannerCallback {
    companion object {
        private const val TAG = "TableFragment"
        /**
         * The flag is stored under "is_from_step_two" and read back in init, where it picks the
         * row height.
         */
        fun newInstance(isFromStepTwo: Boolean): TableFragment {
            val fragment = TableFragment()
            val arguments = Bundle()
            arguments.putBoolean("is_from_step_two", isFromStepTwo)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Request code for the enable-Bluetooth screen; onActivityResult matches on it to tell that
     * result apart from others.
     */
    private val permissionsRequestBluetooth = 101

    @Inject
    lateinit var coolerDetailViewModel: CoolerDetailViewModel

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Replaced on every bluetoothInit, so it is only valid between a bluetoothInit call and
     * onDestroy; callers check isInitialized before stopping it.
     */
    private lateinit var insigmaBluetoothManager: InsigmaBluetoothManager

    /**
     * Filled by removeDuplicates from the stored comma-separated list; stays "" when the list has
     * fewer entries.
     */
    private var serialNumberOne = ""
    private var serialNumberTwo = ""
    private var macAddressOne = ""
    private var macAddressTwo = ""
    private lateinit var adapter: TableViewAdapter
    /**
     * 50 when opened from step two, otherwise 70; the binding and every new adapter get the same
     * value.
     */
    private var minHeight = 0
    private var isFromStepTwo = false
    /**
     * Created in init on the main looper; it only carries bleStartRunnable.
     */
    private lateinit var handler: Handler

    /**
     * Each action is matched by its exact string; any other action is ignored.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.galdero.cooleranalytics.ACTION_VISION_DATA" -> {
                    // A missing extra reads as 0, so the label shows "Planogram 0%" rather than
                    // failing.
                    binding.planogramPurityLayout.txtPlanogramMain.text = "Planogram ${
                        intent!!.getIntExtra(
                            "planogram_compliance",
                            0
                        )
                    }%"
                    binding.planogramPurityLayout.txtPurityMain.text =
                        "Purity ${intent.getIntExtra("purity_percentage", 0)}%"
                }

                "com.galdero.cooleranalytics.ACTION_REFRESH" -> {
                    setLoadingVisible(true)
                    getLatestData()
                    // Any pending restart is cancelled first, because bluetoothInit posts a new
                    // one; without this, two restart cycles could run at once.
                    handler.removeCallbacks(bleStartRunnable)
                    bluetoothInit()
                }

                "com.galdero.cooleranalytics.ACTION_AUTO_REFRESH" -> {
                    // Auto refresh only reloads server data and leaves the running scan and its
                    // restart cycle alone.
                    getLatestData()
                }
            }
        }
    }

    /**
     * This runnable is used to start the BLE scan after a delay.
     */
    private val bleStartRunnable = Runnable {
        // bluetoothInit posts this runnable again 60000 ms after a successful start, so the scan
        // keeps restarting until Bluetooth is off or the fragment is destroyed.
        Log.d(TAG, "bleStartRunnable called")
        bluetoothInit()
    }

    /**
     * This function removes duplicate values from a comma-separated string.
     * It also assigns the first and second serial numbers to 'serialNumberOne' and 'serialNumberTwo' respectively.
     *
     * @param input The comma-separated string of serial numbers.
     * @return A comma-separated string of unique serial numbers.
     */
    private fun removeDuplicates(input: String): String {
        // toSet keeps first-seen order, so "A,B,A" becomes "A,B", with serialNumberOne = "A" and
        // serialNumberTwo = "B".
        val uniqueValues = input.split(",").toSet()
        val resultString = uniqueValues.joinToString(",")
        val serialNumberArray =
            resultString.split(",")
        // split always gives at least one element, so empty input sets serialNumberOne to ""; with
        // one value, serialNumberTwo keeps its earlier value.
        if (serialNumberArray.isNotEmpty()) {
            serialNumberOne = serialNumberArray[0]
            if (serialNumberArray.size > 1) {
                serialNumberTwo = serialNumberArray[1]
            }
        }
        return resultString
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Bluetooth state is checked again instead of resultCode, so the scan starts only if
        // the user really turned Bluetooth on.
        if (requestCode == permissionsRequestBluetooth) {
            if (isBluetoothEnable()) {
                bluetoothInit()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * This function checks if Bluetooth is enabled on the device.
     * If bluetooth is not enabled, it will prompt the user to enable it.
     *
     * @return A Boolean indicating whether Bluetooth is enabled or not.
     */
    private fun isBluetoothEnable(): Boolean {
        // Returns false only when Bluetooth is off, LE is supported, the fragment is attached and
        // the activity reports all permissions granted; every other path reaches the final true.
        if (!insigmaBluetoothManager.isBluetoothON) {
            if (insigmaBluetoothManager.isBluetoothLeSupported) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                if (isAdded && activity != null && (activity as CoolerDetailActivity).hasALLPermissionGranted()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and later, it gives up without asking only when both the
                        // scan and connect permissions are denied; if either one is granted, it
                        // goes on to the request.
                        if (ActivityCompat.checkSelfPermission(
                                activity!!,
                                Manifest.permission.BLUETOOTH_SCAN
                            ) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(
                                activity!!,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return false
                        }
                    }
                    // The answer comes back in onActivityResult, which calls bluetoothInit again
                    // if Bluetooth is now on.
                    startActivityForResult(enableBtIntent, permissionsRequestBluetooth)
                    return false
                }
            }
        }
        return true
    }

    internal fun setLoadingVisible(isVisible: Boolean) {
        // Sets the layout's isLoading variable, which the binding uses to show or hide the loader.
        binding.isLoading = isVisible
    }

    override fun setListener() {

    }

    override fun setView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTableDataBinding {
        return FragmentTableDataBinding.inflate(inflater, container, false)
    }

    override fun init() {
        // Must come before bluetoothInit, which posts bleStartRunnable to this handler.
        handler = Handler(Looper.getMainLooper())
        // Serial numbers must be set before bluetoothInit turns them into MAC addresses.
        removeDuplicates(sharedPrefManager.getSerialNumbers())
        bluetoothInit()

        val intentFilter = IntentFilter().apply {
            addAction("com.galdero.cooleranalytics.ACTION_VISION_DATA")
            addAction("com.galdero.cooleranalytics.ACTION_REFRESH")
            addAction("com.galdero.cooleranalytics.ACTION_AUTO_REFRESH")
        }

        // From API 33, the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            this.activity?.let {
                it.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            }
        else {
            this.activity?.let {
                it.registerReceiver(broadcastReceiver, intentFilter)
            }
        }

        // Lets the binding observe lifecycle-aware values for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.tableTitleLayout.txtDate.text = Constants.formatDate(Date())

        binding.tableTitleLayout.txtTemperatureLabel.text =
            getString(R.string.temp) + " " + getString(R.string.celsius)

        // Placeholders shown until a SmartTagAON reading arrives in updateUI.
        binding.tableCurrentLayout.txtCurrentTemp.text = "-"
        binding.tableCurrentLayout.txtCurrentDoor.text = "-"
        // A missing argument reads as false, which gives the 70 height.
        isFromStepTwo = arguments?.getBoolean("is_from_step_two") == true
        minHeight = if (isFromStepTwo) 50 else 70
        setLoadingVisible(true)
        binding.minHeight = minHeight
        binding.isFromStepTwo = isFromStepTwo
        // Only starts the request; the table is filled later, when process receives a Success
        // state.
        getLatestData()
    }

    override fun initViewModel() {

    }

    /**
     * This function is used to get the latest data from the server.
     * It checks for an active internet connection and then makes a network call to get the latest data.
     */
    private fun getLatestData() {
        // The loader is turned on before the attached check, so a detached call leaves it on.
        setLoadingVisible(true)
        if (isAdded && activity != null) {
            if (activity?.isNetworkAvailable() == true) {
                // Nothing is returned here; the response is emitted on chartHourDailyData and
                // handled in process.
                coolerDetailViewModel.getChartHourDailyData(
                    sharedPrefManager.getBdToken(),
                    sharedPrefManager.getCoolerId(),
                    Constants.date
                )
            } else {
                // Offline, the loader is hidden and an error dialog is shown; its button hides the
                // loader again and dismisses the dialog.
                setLoadingVisible(false)
                showAlertDialog(AppAlertDialog.AlertTypeError, "Please connect to working internet", false, "", { dialog, _ ->
                    setLoadingVisible(false)
                    dialog.dismiss()
                })
            }
        }
    }

    /**
     * This function is used to update the UI with the data from the smart device.
     *
     * @param smartDevice The smart device from which the data is to be updated.
     */
    @Synchronized
    private fun updateUI(smartDevice: SmartDevice) {
        // Scanner results can arrive after the fragment is detached, so it returns early instead
        // of touching the binding.
        if (!isAdded) {
            return
        }
        // SmartHub4G readings drive the power indicator and alert, and SmartTagAON readings drive
        // door, temperature and light; other device types change nothing.
        if (smartDevice.smartDeviceType == SmartDeviceType.SmartHub4G) {
            val drawablePower =
                if (smartDevice.isPowerStatus) R.drawable.ic_green_round else R.drawable.ic_red_round
            binding.tableCurrentLayout.txtCurrentPower.setCompoundDrawablesWithIntrinsicBounds(
                drawablePower,
                0,
                0,
                0
            )
            if (!smartDevice.isPowerStatus) {
                // The check keeps a long power-off from creating a new alert on every scan result;
                // deleting it when power returns lets the next outage raise a fresh alert.
                if (!coolerDetailViewModel.checkIfAlertGenerated(AlertType.POWER, sharedPrefManager)
                )
                    coolerDetailViewModel.generateAlert(AlertType.POWER, sharedPrefManager)
            } else {
                coolerDetailViewModel.deleteAlert(AlertType.POWER, sharedPrefManager)
            }
        } else if (smartDevice.smartDeviceType == SmartDeviceType.SmartTagAON) {
            val doorValue = if (smartDevice.isDoorOpen) "Open" else "Close"
            val temperature = smartDevice.temperature.toDouble().getTemperature()
            // Only a light status of exactly 255 shows green; any other value shows red.
            val lightValue =
                if (smartDevice.lightStatus == 255) R.drawable.ic_green_round else R.drawable.ic_red_round
            binding.tableCurrentLayout.txtCurrentDoor.text = doorValue
            binding.tableCurrentLayout.txtCurrentTemp.text = temperature + " " + getString(R.string.celsius)
            binding.tableCurrentLayout.txtCurrentLight.setCompoundDrawablesWithIntrinsicBounds(
                lightValue,
                0,
                0,
                0
            )
        }
    }

    override fun process() {
        // Collection is tied to the view lifecycle, so it stops below STARTED and starts again,
        // with a fresh collector, when the view returns.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                coolerDetailViewModel.chartHourDailyData.collect {
                    // Loading is ignored here because getLatestData has already shown the loader.
                    when (it) {
                        is UiState.Loading -> {
                        }

                        is UiState.Success -> {
                            renderList(it.data.history)
                        }

                        is UiState.Error -> {
                            // On error, the loader is hidden and the message is shown as a toast;
                            // the old table stays as it was.
                            setLoadingVisible(false)
                            showToast(it.message)
                        }
                    }
                }
            }
        }
    }

    internal fun renderList(chartHistory: ChartHistory) {
        if (isAdded && activity != null) {
            // Each Success builds a new horizontal layout manager and a new adapter, so no state
            // is carried over from the previous list.
            binding.recyclerViewMovieList.layoutManager =
                LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)
            adapter = TableViewAdapter(chartHistory.chartHourlyDaily)
            adapter.setContext(activity!!)
            // The adapter gets the same height and step-two flag as the binding, so its rows match
            // the header rows.
            adapter.setMinHeight(minHeight)
            adapter.setIsFromStepTwo(isFromStepTwo)
            binding.recyclerViewMovieList.adapter = adapter
            setLoadingVisible(false)
            // The title and current rows appear only after the first data has been rendered.
            binding.tableTitleLayout.root.visibility = View.VISIBLE
            binding.tableCurrentLayout.root.visibility = View.VISIBLE

        }
    }

    override fun getDependencies() {
        // Fills the @Inject fields from the application's component; both are used from init
        // onward.
        DaggerFragmentComponent.builder()
            .applicationComponent((requireActivity().applicationContext as ApplicationClass).applicationComponent)
            .fragmentModule(FragmentModule(this)).build()
            .inject(this)
    }

    /**
     * Initializes the Bluetooth Manager.
     * If a Bluetooth Manager instance already exists, it stops any ongoing scan and destroys the existing instance before creating a new one.
     * After initializing the Bluetooth Manager, it sets the MAC addresses of the devices to be scanned and starts the scan if Bluetooth is enabled.
     */
    private fun bluetoothInit() {
        // Does nothing when the fragment is detached, so no manager is created and no restart is
        // posted.
        activity?.let {
            // The previous manager is stopped and destroyed, so only one scanner feeds this
            // callback at a time.
            if (::insigmaBluetoothManager.isInitialized) {
                insigmaBluetoothManager.stopScan()
                insigmaBluetoothManager.onDestroy()
            }
            // The fragment itself is passed as the ScannerCallback, so results arrive in
            // onDeviceFound.
            insigmaBluetoothManager = InsigmaBluetoothManager(it.applicationContext, this)
            macAddressOne =
                insigmaBluetoothManager.getDeviceSerialToMACAddress(serialNumberOne)
            macAddressTwo =
                insigmaBluetoothManager.getDeviceSerialToMACAddress(serialNumberTwo)
            if (isBluetoothEnable()){
                // Both addresses are upper-cased and joined with a comma; for example, "aa:bb" and
                // "cc:dd" give "AA:BB,CC:DD".
                insigmaBluetoothManager.setSpecificMacAddressForScanning(
                    macAddressOne.uppercase(Locale.ROOT) + ","
                            + macAddressTwo.uppercase(Locale.ROOT)
                )
                insigmaBluetoothManager.startScan()
                // The next restart is queued only when a scan actually started, so the cycle
                // pauses while Bluetooth is off.
                handler.postDelayed(bleStartRunnable, 60000)
            }
        }
    }

    @Synchronized
    override fun onDeviceFound(
        bluetoothLeScanner: BluetoothLeScanner,
        bluetoothLeDeviceStore: BluetoothLeDeviceStore,
        smartDevice: SmartDevice,
        context: Context,
        isBleDevice: Boolean,
        smartDeviceModel: SmartDeviceModel
    ) {
        // The scanner may call back on another thread; Main.immediate moves updateUI to the main
        // thread and runs it at once when already there.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            updateUI(smartDevice)
        }
    }

    override fun onScanFinished(
        bluetoothLeScanner: BluetoothLeScanner,
        bluetoothLeDeviceStore: BluetoothLeDeviceStore,
        context: Context,
        isBleDevice: Boolean
    ) {
        // Only logs; the next scan is started by the queued bleStartRunnable, not from here.
        Log.d(TAG, "onScanFinished: ")
    }

    override fun onScanFailed(errorCode: Int) {
        // The error code isn't logged, and no retry starts here; any scheduled restart still runs.
        Log.d(TAG, "onScanFailed: ")
    }

    override fun onDestroyView() {
        // The receiver is registered in init for each view, so it is unregistered with the view.
        activity?.unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The queued restart is cancelled first, so it can't create a new manager after the
        // fragment is gone; then the current manager is stopped and released.
        handler.removeCallbacks(bleStartRunnable)
        if (::insigmaBluetoothManager.isInitialized) {
            insigmaBluetoothManager.stopScan()
            insigmaBluetoothManager.onDestroy()
        }
        super.onDestroy()
    }
}
