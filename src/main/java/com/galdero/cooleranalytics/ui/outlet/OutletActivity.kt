/*
 * Shows the outlets downloaded for the stored user and, when one is tapped, fetches that outlet's
 * assets and opens the cooler detail screen. init starts the download and collects outletData, and
 * each Success builds a new list through updateOutletList. A tap saves the store's name and
 * coordinates in fields, asks the view model for asset details, and collects assetData in a job
 * that replaces the last tap's collector. When coolers come back, it saves the tag, serial and
 * cooler id to shared preferences, passes the store data as extras, starts the detail screen and
 * finishes. Back and logout both restart the login screen in a cleared task, and logout clears
 * preferences first.
 */
package com.galdero.cooleranalytics.ui.outlet

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseActivity
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.StoreResponse
import com.galdero.cooleranalytics.databinding.ActivityOutletBinding
import com.galdero.cooleranalytics.di.component.DaggerActivityComponent
import com.galdero.cooleranalytics.di.module.ActivityModule
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.extensions.showAlertDialog
import com.galdero.cooleranalytics.extensions.startActivity
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity
import com.galdero.cooleranalytics.ui.login.LoginActivity
import com.galdero.cooleranalytics.ui.outlet.adapter.OutletAdapter
import com.galdero.cooleranalytics.ui.outlet.viewmodel.OutletViewModel
import com.galdero.cooleranalytics.utils.Constants
import com.galdero.cooleranalytics.utils.view.OnItemClickListener
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OutletActivity : BaseActivity<ActivityOutletBinding>() {

    companion object{
        /**
         * Log tag used by every Log.d call in this class.
         */
        private const val TAG = "OutletActivity"
    } 

    /**
     * Coordinates of the last tapped store. They stay 0.0 until a tap and are sent as extras to
     * the detail screen.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    @Inject
    lateinit var outletViewModel: OutletViewModel

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Name of the last tapped store, passed on as the "store_name" extra.
     */
    var storeName: String = ""
    /**
     * The collector of the latest outlet tap; a new tap replaces it, so one answer opens one
     * screen.
     */
    private var assetJob: Job? = null

    override fun getLayout(): Int = R.layout.activity_outlet

    /**
     * Loading is set before the request, so the spinner stays until the first Success or Error.
     * The Loading branch does nothing, so the flag keeps whatever value it already had.
     */
    override fun init() {
        setLogoInToolbarTitle(binding.toolbarLayout.toolbar, "Outlets", "")

        setLoading(true)
        outletViewModel.downloadOutlet(
            token = sharedPrefManager.getBdToken(),
            username = sharedPrefManager.getUsername()
        )


        // Runs in lifecycleScope, so this collection ends only when the activity's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            outletViewModel.outletData.collect {
                if (it is UiState.Success) {
                    setLoading(false)
                    Log.d(TAG, "updateOutletList: ${it.data.size}")
                    updateOutletList(it.data)
                } else if (it is UiState.Error) {
                    setLoading(false)
                    Log.d(TAG, "init: error => ${it.message}")
                } else if (it is UiState.Loading) {

                }
            }
        }


    }

    /**
     * Each call makes a new adapter and layout manager. The click handler looks up the store by
     * holder.layoutPosition, so adapter positions must match indices in itemList.
     */
    fun updateOutletList(itemList: List<StoreResponse>) {
        val outletAdapter = OutletAdapter(itemList)
        binding.rvOutletList.apply {
            visibility = View.VISIBLE
            setLayoutManager(LinearLayoutManager(this@OutletActivity))
            setAdapter(outletAdapter)
        }
        outletAdapter.setOnItemClickListener(object :
            OnItemClickListener<OutletAdapter.OutletViewHolder> {
            override fun onItemClick(view: View, holder: OutletAdapter.OutletViewHolder) {
                setLoading(true)
                val storeResponse = itemList[holder.layoutPosition]
                storeName = storeResponse.storeName
                latitude = storeResponse.latitude
                longitude = storeResponse.longitude
                // The asset request is made before the old collector is cancelled and a new one
                // starts.
                outletViewModel.getAssetDetails(
                    storeId = storeResponse.storeId,
                    token = sharedPrefManager.getBdToken(),
                    username = sharedPrefManager.getUsername()
                )
                assetJob?.cancel()
                assetJob = lifecycleScope.launch {
                    outletViewModel.assetData.collect {
                        if (it is UiState.Success) {
                            // A recordCount of 0 and an empty coolers list show the same dialog.
                            // Clearing loading first lets the user pick another outlet.
                            if (it.data.recordCount == 0) {
                                setLoading(false)
                                showAlertDialog(
                                    alertType = AppAlertDialog.AlertTypeError,
                                    message = getString(R.string.no_assets_are_found_in_outlet),
                                    isCancelable = false,
                                    "OKay",
                                    { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                )
                            } else if (it.data.coolers.isEmpty()) {
                                setLoading(false)
                                showAlertDialog(
                                    alertType = AppAlertDialog.AlertTypeError,
                                    message = getString(R.string.no_assets_are_found_in_outlet),
                                    isCancelable = false,
                                    "OKay",
                                    { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                )
                            } else {
                                // Joins each cooler's controllerId with commas, for example "A1"
                                // and "B2" give "A1,B2". This is sent as the "serial_number"
                                // extra.
                                val serialNumber: String =
                                    it.data.coolers.joinToString(",") { it.controllerId }
                                // Each PencilSmartVision cooler overwrites the stored tag id and
                                // vision serial number, so the last matching cooler in the list is
                                // the one kept.
                                it.data.coolers.forEach { cooler ->
                                    if (cooler.tagType == "PencilSmartVision") {
                                        sharedPrefManager.setTagId(cooler.macAddress)
                                        sharedPrefManager.setVisionSerialNumber(cooler.serialNumber)
                                    }
                                }
                                val bundle: Bundle = Bundle()
                                bundle.putString("store_name", storeName)
                                bundle.putDouble("store_latitude", latitude)
                                bundle.putDouble("store_longitude", longitude)
                                bundle.putString("serial_number", serialNumber)
                                // The cooler id is the part before the first "---"
                                val coolerArray = it.data.coolers[0].coolerId.split("---")
                                // For example "C12---X" gives "C12". A coolerId without "---"
                                // splits into the whole string, so index 0 always exists. Only the
                                // first cooler's id is used.
                                val coolerID = coolerArray[0]
                                bundle.putString("cooler_id", coolerID)
                                sharedPrefManager.setCoolerId(coolerID)
                                val intent = Intent(this@OutletActivity, CoolerDetailActivity::class.java)
                                intent.putExtras(bundle)
                                startActivity(intent, Constants.ActivityTransition.RIGHT_OPEN)
                                // Closes the outlet list after starting the detail screen.
                                finish()
                                Log.d(
                                    TAG,
                                    "onItemClick: ${itemList[holder.layoutPosition].storeName}"
                                )
                                setLoading(false)
                            }

                        } else if (it is UiState.Error) {
                            // Shows the error message from the state and clears loading, so the
                            // list can be tapped again.
                            setLoading(false)
                            showAlertDialog(
                                alertType = AppAlertDialog.AlertTypeError,
                                message = it.message,
                                isCancelable = false,
                                "Okay",
                                { dialog, _ ->
                                    dialog.dismiss()
                                }
                            )
                        } else if (it is UiState.Loading) {

                        }
                    }
                }


            }
        })
    }

    override fun process() {

    }

    override fun setListener() {

    }

    /**
     * Stores the flag in the data-binding variable of the activity layout.
     */
    override fun setLoading(isLoading: Boolean) {
        binding.isLoading = isLoading
    }

    /**
     * Builds the Dagger component from the application's component and this activity's module,
     * then injects the fields. The lateinit fields are set only here, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    override fun getDependencies() {
        DaggerActivityComponent.builder()
            .applicationComponent((application as ApplicationClass).applicationComponent)
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back starts login in a new, cleared task instead of returning to an earlier screen.
        // Unlike logout, it leaves shared preferences untouched.
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent, Constants.ActivityTransition.RIGHT_OPEN)
        finish()
        super.onBackPressed()
    }

    /**
     * Always returns true, so the menu is shown every time it is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Items that open a submenu go straight to the superclass without a check for logout.
        if (item.subMenu != null)
            return super.onOptionsItemSelected(item)

        if (item.itemId == R.id.action_logout) callLogout()

        return super.onOptionsItemSelected(item)
    }

    private fun callLogout() {
        // Preferences are cleared before the login screen starts, so the next session begins
        // without the saved token, username or cooler data. CLEAR_TASK removes this activity
        // together with the rest of the task.
        sharedPrefManager.clearAllData()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
