/*
 * Shows a cooler's two-step flow in a ViewPager that is built from the launching intent's extras.
 * The ViewPager has hidden tabs. init creates the main-thread handler, registers the broadcast
 * receiver, reads the extras, de-duplicates the serial numbers and saves them through
 * SharedPrefManager, and then builds the pager. Building the pager starts a timer that broadcasts
 * ACTION_AUTO_REFRESH every 300000 ms (five minutes) and reschedules itself. ACTION_NEXT and
 * ACTION_PREVIOUS broadcasts move the pager one page within its bounds, and ACTION_REFRESH
 * restarts the timer. onDestroy stops the timer and unregisters the receiver, and logout clears
 * all preferences before opening login in a new task.
 */
package com.galdero.cooleranalytics.ui.coolerdetail

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.zendeto.androidlelibrary.ble.SmartDevice
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseActivity
import com.galdero.cooleranalytics.base.DeviceFlow
import com.galdero.cooleranalytics.databinding.ActivityCoolerDetailBinding
import com.galdero.cooleranalytics.di.component.DaggerActivityComponent
import com.galdero.cooleranalytics.di.module.ActivityModule
import com.galdero.cooleranalytics.extensions.startActivity
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.ViewPagerAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.FragmentStepOne
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.FragmentStepTwo
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel
import com.galdero.cooleranalytics.ui.login.LoginActivity
import com.galdero.cooleranalytics.ui.outlet.OutletActivity
import com.galdero.cooleranalytics.utils.Constants
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow

class CoolerDetailActivity : BaseActivity<ActivityCoolerDetailBinding>(true) {

    /**
     * Assigned in setViewPager. The receiver reads adapter.count, so a NEXT broadcast must not
     * arrive before that assignment.
     */
    lateinit var adapter: ViewPagerAdapter

    @Inject
    lateinit var coolerDetailViewModel: CoolerDetailViewModel

    //Auto refresh
    private lateinit var handler: Handler
    /**
     * Each run sends ACTION_AUTO_REFRESH and then posts itself again, so one post starts a chain
     * that keeps going until stopPeriodicTask removes it.
     */
    private val periodicTask = object : Runnable {
        override fun run() {
            Log.d(TAG, "run: Auto Refresh called")
            val intent = Intent("com.galdero.cooleranalytics.ACTION_AUTO_REFRESH")
            sendBroadcast(intent)
            handler.postDelayed(this, 300000L)
        }
    }

    /**
     * The coordinates stay 0.0 when the intent lacks the store_latitude or store_longitude extra.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    companion object {
        private const val TAG = "CoolerDetailActivity"
    }


    private val permissionsRequestBluetooth = 101

    //Live Data Flows
    private val _smartDeviceStateFlow = MutableSharedFlow<DeviceFlow<SmartDevice>>()
    /**
     * Returns the backing MutableSharedFlow itself, so holders can both emit and collect. With
     * default settings it has no replay, so a collector sees only values emitted after it
     * subscribes.
     */
    val smartDeviceStateFlow: MutableSharedFlow<DeviceFlow<SmartDevice>> get() = _smartDeviceStateFlow

    /**
     * LiveData holding the current SmartDevice.
     */
    val deviceLiveData = MutableLiveData<SmartDevice?>()

    private var storeName: String = ""
    private var coolerId: String = ""
    private var serialNumbers: String = ""

    /**
     * removeDuplicates fills these with the first three distinct serial numbers; slots beyond the
     * count stay "".
     */
    private var serialNumberOne: String = ""
    private var serialNumberTwo: String = ""
    private var serialNumberThree: String = ""


    /**
     * The handler chain is stopped and the receiver registered in init is unregistered before the
     * activity is torn down, so neither periodicTask nor a broadcast reaches it afterwards.
     */
    override fun onDestroy() {
        stopPeriodicTask()
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * removeCallbacksAndMessages(null) drops everything still queued on this handler. The handler
     * must already have been set by init.
     */
    private fun stopPeriodicTask() {
        handler.removeCallbacks(periodicTask)
        handler.removeCallbacksAndMessages(null)
    }


    override fun getLayout(): Int {
        return R.layout.activity_cooler_detail
    }

    /**
     * The handler is created before setViewPager, whose setUpAutoTime only posts once the handler
     * is initialized. The store_name, cooler_id and serial_number extras are required, and `!!`
     * throws if any of them is missing. sharedPrefManager must already be injected here, because
     * init writes the serial numbers to it.
     */
    override fun init() {
        handler = Handler(Looper.getMainLooper())
        intentFilter()
        //Intent value
        storeName = intent?.getStringExtra("store_name")!!
        latitude = intent.getDoubleExtra("store_latitude", 0.0)
        longitude = intent.getDoubleExtra("store_longitude", 0.0)
        coolerId = intent?.getStringExtra("cooler_id")!!

        val serialNumbersExtra = intent?.getStringExtra("serial_number")
        serialNumbers = removeDuplicates(serialNumbersExtra!!)
        sharedPrefManager.setSerialNumbers(serialNumbers)

        Log.d(TAG, "init: serialNumbers => $serialNumbers")

        setLogoInToolbarTitle(
            binding.toolbarLayout.toolbar,
            "Cooler Details",
            ""
        )
        setViewPager()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun intentFilter() {
        val filter = IntentFilter()
        filter.addAction("com.galdero.cooleranalytics.ACTION_PREVIOUS")
        filter.addAction("com.galdero.cooleranalytics.ACTION_NEXT")
        filter.addAction("com.galdero.cooleranalytics.ACTION_REFRESH")

        // On API 33 (TIRAMISU) and above, registerReceiver must name an export flag, and this call
        // passes RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, filter)
        }
    }

    /**
     * String?.equals returns false for a null action, so a null intent or action matches no
     * branch. With two pages, NEXT only moves from 0 to 1 and PREVIOUS only from 1 to 0.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when {
                intent?.action.equals("com.galdero.cooleranalytics.ACTION_NEXT") -> {
                    if (binding.viewPager.currentItem < adapter.count - 1) {
                        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                    }
                }

                intent?.action.equals("com.galdero.cooleranalytics.ACTION_PREVIOUS") -> {
                    if (binding.viewPager.currentItem > 0) {
                        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                    }
                }

                intent?.action.equals("com.galdero.cooleranalytics.ACTION_REFRESH") -> {
                    // Stopping before rescheduling keeps a single timer chain and puts the next
                    // auto refresh a full 300000 ms after this broadcast.
                    stopPeriodicTask()
                    setUpAutoTime()
                }
            }
        }

    }

    /**
     * For "A,B,A,C", the set {A,B,C} keeps first-seen order, the slots become A, B and C, and the
     * method returns "A,B,C". Entries are not trimmed, so "A" and " A" both survive. An empty
     * input gives a single "" entry and returns "".
     */
    private fun removeDuplicates(input: String): String {
        val items = input.split(",").toSet() // Remove duplicates
        val uniqueItems = items.joinToString(",").split(",")

        if (uniqueItems.isNotEmpty()) {
            serialNumberOne = uniqueItems[0]
        }

        if (uniqueItems.size > 1) {
            serialNumberTwo = uniqueItems[1]
        }

        if (uniqueItems.size > 2) {
            serialNumberThree = uniqueItems[2]
        }

        return items.joinToString(",")
    }


    override fun setListener() {}

    override fun getDependencies() {
        DaggerActivityComponent.builder()
            .applicationComponent((application as ApplicationClass).applicationComponent)
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun process() {

    }

    override fun setLoading(isLoading: Boolean) {

    }

    /**
     * Only step one receives the bundle, whose keys repeat the intent extra names. With
     * offscreenPageLimit 2, both pages are kept alive while the other one is shown.
     */
    private fun setViewPager() {
        adapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
        val bundle = Bundle()
        bundle.putString(
            "store_name",
            storeName
        )
        bundle.putString(
            "cooler_id",
            coolerId
        )
        bundle.putString(
            "serial_number",
            serialNumbers
        )

        bundle.putDouble("store_latitude", latitude)
        bundle.putDouble("store_longitude", longitude)

        adapter.addFragment(
            FragmentStepOne.newInstance(bundle),
            "Step One"
        )
        adapter.addFragment(FragmentStepTwo.newInstance(), "Step Two")

        binding.slidingTabs.visibility = View.GONE
        binding.viewPager.setSwipePagingEnabled(false)
        binding.viewPager.adapter = adapter
        binding.slidingTabs.setupWithViewPager(binding.viewPager)
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
        // Starts the first auto-refresh chain once the pager is ready.
        setUpAutoTime()
    }

    /**
     * This posts without removing earlier posts, so a second call without stopPeriodicTask would
     * run two chains in parallel.
     */
    private fun setUpAutoTime() {
        if (::handler.isInitialized) {
            Log.d(TAG, "run: Auto Refresh is setup")
            handler.postDelayed(periodicTask, 300000L)
        }
    }


    /**
     * Opens OutletActivity as the root of a new, cleared task with the RIGHT_OPEN transition, and
     * then finishes this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, OutletActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent, Constants.ActivityTransition.RIGHT_OPEN)
        finish()
        super.onBackPressed()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.subMenu != null) {
        } else {
            // Only action_logout is handled, and only for items without a submenu. Every item
            // still passes on to super.
            if (item.itemId == R.id.action_logout) {
                callLogout()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun callLogout() {
        // Clearing happens before login starts, so every stored value, including the token and the
        // serial numbers, is gone for the next session.
        sharedPrefManager.clearAllData()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }


}
