/*
 * Draws a cooler's expected shelf layout and its observed facings, lists out-of-stock items, and
 * shows two live images, redrawing them whenever fresh data arrives. init registers a receiver for
 * two refresh actions and records the first measured heights of the two shelf containers. process
 * starts collectors on the planogram flow and the live-image flow, then calls getLatestData, which
 * asks both view models to fetch. Each UiState emission is rendered: planogram data drives shelf
 * drawing, a vision-data broadcast and out-of-stock handling, while image data hands URLs to
 * Glide. A refresh broadcast calls getLatestData again, so the same collectors redraw the screen.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zendeto.androidlelibrary.ble.SmartDeviceType
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.databinding.FragmentPlanogramBinding
import com.galdero.cooleranalytics.di.component.DaggerFragmentComponent
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.extensions.showToast
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.OutOfStockAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.PlanogramLayoutAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.RealogramLayoutAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Facings
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The three lateinit fields are filled by getDependencies, so they must not be read before that
 * injection has run.
 */
class PlanogramFragment : BaseFragment<FragmentPlanogramBinding>() {

    /**
     * Source of planogramData and target of getPlanogramData, updateOOS and
     * generateOutOfStockAlert.
     */
    @Inject
    lateinit var coolerDetailViewModel: CoolerDetailViewModel

    /**
     * Exposes coolerLiveImageFlow, which getLiveCoolerImages feeds.
     */
    @Inject
    lateinit var liveImageViewModel: LiveImageViewModel

    /**
     * Supplies the token, and the vision serial number, that each fetch in getLatestData sends.
     */
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Pixel height of planogramLayout from its first layout pass, handed to every planogram shelf
     * view; it stays 0 until that pass runs, so a 900 px container gives each shelf 900 only after
     * measurement.
     */
    private var planogramLayoutHeight: Int = 0
    private var realogramLayoutHeight: Int = 0

    /**
     * Either refresh action triggers a full refetch of both data sets; any other action, or a null
     * intent, which gives a null action, does nothing.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.galdero.cooleranalytics.ACTION_REFRESH" || intent?.action == "com.galdero.cooleranalytics.ACTION_AUTO_REFRESH") {
                getLatestData()
            }
        }
    }

    override fun setView(inflater: LayoutInflater, container: ViewGroup?): FragmentPlanogramBinding {
        return FragmentPlanogramBinding.inflate(inflater, container, false)
    }

    override fun init() {

        // Register broadcast receiver
        val filter = IntentFilter().apply {
            // These must match the actions checked in onReceive; an action added only here would
            // be delivered and then ignored.
            addAction("com.galdero.cooleranalytics.ACTION_REFRESH")
            addAction("com.galdero.cooleranalytics.ACTION_AUTO_REFRESH")
        }

        // Handle Android 13 specifically
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the call takes an explicit export flag; older versions use the
            // two-argument overload.
            requireContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(broadcastReceiver, filter)
        }


        // A view's height reads as 0 until it is laid out, so this waits for the first global
        // layout, stores the height and removes itself so later layouts leave the value unchanged.
        val treeObserver = binding.planogramLayout.viewTreeObserver
        treeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                planogramLayoutHeight = binding.planogramLayout.height
                Log.d(TAG, "onGlobalLayout: View height: $planogramLayoutHeight")
                // Remove the listener after the first measurement
                binding.planogramLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Same one-shot measurement for the realogram container, feeding realogramLayoutHeight.
        val treeObserver2 = binding.realogramLayout.viewTreeObserver
        treeObserver2.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                realogramLayoutHeight = binding.realogramLayout.height
                Log.d(TAG, "onGlobalLayout: View height: $realogramLayoutHeight")
                // Remove the listener after the first measurement
                binding.realogramLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.apply {
            // Gives data binding the view lifecycle, so binding expressions such as isLoading
            // update while the view exists.
            lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun process() {
        // Unlike the image collector below, this one is not wrapped in repeatOnLifecycle, so it
        // runs from launch until the view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            coolerDetailViewModel.planogramData.collect { result ->
                when(result) {
                    is UiState.Success -> {
                        Log.d(TAG, "process: coolerDetailViewModel.planogramData")
                        // Only the first store and its first cooler are ever used; an empty store
                        // list or cooler list ends handling with a toast.
                        if (result.data.stores.isEmpty()) {
                            setLoadingVisible(false, "Store isEmpty")
                            showToast(getString(R.string.no_stores_found))
                            // return@collect leaves only this emission; the collector keeps
                            // waiting for the next state.
                            return@collect
                        }
                        if (result.data.stores[0].coolersv3.isEmpty()) {
                            setLoadingVisible(false, "Cooler V3 Empty")
                            showToast(getString(R.string.no_coolers_found))
                            return@collect
                        }
                        // A null vision skips all drawing and falls to the run branch below.
                        val vision = result.data.stores[0].coolersv3[0].vision
                        vision?.let {
                            val purityPercentage = it.purityPercent
                            val planogramCompliance = it.planogramCompliance

                            // Passes purity and compliance to other receivers under the keys
                            // purity_percentage and planogram_compliance.
                            activity?.sendBroadcast(Intent("com.galdero.cooleranalytics.ACTION_VISION_DATA").apply {
                                putExtras(Bundle().apply {
                                    putInt("purity_percentage", purityPercentage)
                                    putInt("planogram_compliance", planogramCompliance)
                                })
                            })

                            //Draw Planogram
                            val planogramAdapter = PlanogramLayoutAdapter()
                            // Clearing first makes a refresh replace the shelves instead of
                            // appending a second set.
                            binding.planogramLayout.removeAllViews()
                            val planogramLayout = binding.root.findViewById<LinearLayoutCompat>(R.id.planogramLayout)
                            // One view per shelf, added in list order; the adapter gets the whole
                            // planogram, the current shelf, the measured container height and the
                            // container.
                            for (i in it.planogram.shelves.indices) {
                                val shelf = it.planogram.shelves[i]
                                val shelfLayout: View = planogramAdapter.getView(requireContext(), it.planogram, shelf, planogramLayoutHeight, planogramLayout!!)
                                binding.planogramLayout.addView(shelfLayout)
                            }

                            //Draw Realogram
                            val facings: Facings = it.facings
                            // Builds the realogram the same way, but from facings data and with
                            // realogramLayoutHeight.
                            val realogramAdapter = RealogramLayoutAdapter()
                            binding.realogramLayout.removeAllViews()
                            val realogramLayout = binding.root.findViewById<LinearLayoutCompat>(R.id.realogramLayout)
                            for (i in facings.shelves.indices) {
                                val shelf = facings.shelves[i]
                                shelf.shelveData
                                val shelfLayout: View = realogramAdapter.getView(requireContext(), facings, shelf, realogramLayoutHeight, realogramLayout!!)
                                binding.realogramLayout.addView(shelfLayout)
                            }

                            //Show Out of stock
                            if (it.outOfStock.isEmpty()) {
                                binding.outOfStock.txtNoOutOfStockData.visibility = View.VISIBLE
                                binding.outOfStock.rvOutOfStock.visibility = View.GONE
                                coolerDetailViewModel.updateOOS()
                                activity?.sendBroadcast(Intent("com.galdero.cooleranalytics.ACTION_OOS"))
                            } else {
                                coolerDetailViewModel.generateOutOfStockAlert(it.outOfStock)
                                binding.outOfStock.txtNoOutOfStockData.visibility = View.GONE
                                binding.outOfStock.rvOutOfStock.visibility = View.VISIBLE
                            }
                            // The adapter is set in both cases; with an empty list the horizontal
                            // list has no items and is already hidden.
                            val adapter = OutOfStockAdapter(it.outOfStock)
                            binding.outOfStock.rvOutOfStock.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                            binding.outOfStock.rvOutOfStock.adapter = adapter
                            adapter.notifyDataSetChanged()

                            // Placed inside the let block after drawing, so loading ends once all
                            // three sections are built.
                            setLoadingVisible(false, "OutOfStock")
                        } ?: run {
                            setLoadingVisible(false, "Vision data null")
                            showToast("NO Planogram Data")
                        }
                        // Whichever branch ran, isLoading ends false; the earlier calls only add
                        // log lines with a different label.
                        setLoadingVisible(false, "Success")
                    }

                    is UiState.Error -> {
                        // An error only clears loading and logs; shelves drawn from an earlier
                        // success stay on screen.
                        setLoadingVisible(false, "UI State Error")
                        Log.d(TAG, "process: ${result.message}")
                    }

                    is UiState.Loading -> {
                        // Sets the binding flag so the layout can show its loading state until a
                        // Success or Error arrives.
                        setLoadingVisible(true, "UiState.Loading")
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return,
            // collecting the flow again from that point.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                liveImageViewModel.coolerLiveImageFlow.collect { state ->
                    when (state) {
                        is UiState.Success -> {
                            // A null data chain or empty details ends this emission; only the
                            // first details entry is used, and each image loads only if its URL is
                            // non-null.
                            if (state.data?.data?.details.isNullOrEmpty()) return@collect
                            val image1 = state.data!!.data.details[0].image1
                            image1?.let { loadImageOne(it) }
                            val image2 = state.data.data.details[0].image2
                            image2?.let { loadImageTwo(it) }
                        }

                        is UiState.Error -> {
                            // Hides both spinners on failure; any images already shown stay in
                            // place.
                            binding.imageOneProgress.visibility = View.INVISIBLE
                            binding.imageTwoProgress.visibility = View.INVISIBLE
                        }

                        is UiState.Loading -> {
                        }
                    }
                }
            }
        }
        // Called after both collectors are launched, so the first request's results have
        // collectors waiting for them.
        getLatestData()
    }

    private fun getLatestData() {
        // Both fetches use the same token and run independently, so planogram and image results
        // may arrive in either order.
        coolerDetailViewModel.getPlanogramData(sharedPrefManager.getBdToken())
        liveImageViewModel.getLiveCoolerImages(
            sharedPrefManager.getBdToken(),
            sharedPrefManager.getVisionSerialNumber(),
            SmartDeviceType.PencilSmartVision.smartDeviceTypeId.toString()
        )
    }

    private fun getGlideOptions(): RequestOptions {
        // Each request may take up to 120 000 ms, and the decoded image is sized to 300 by 225
        // pixels regardless of the view's size.
        return RequestOptions()
            .timeout(120 * 1000) // 120 seconds
            .override(300, 225)
    }

    private fun loadImageOne(imageUrl: String) {
        // Clearing the view cancels any pending load into it, so a slower earlier request cannot
        // overwrite the newer image.
        Glide.with(requireActivity()).clear(binding.imgFirstImage)
        Log.d(TAG, "loadImageOne: $imageUrl")
        // The spinner stays visible until one of the listener callbacks below hides it.
        binding.imageOneProgress.visibility = View.VISIBLE
        Glide.with(requireActivity())
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(getGlideOptions())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.imageOneProgress.visibility = View.GONE
                    // Returning false lets Glide carry on with its default failure handling for
                    // the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable into imgFirstImage as
                    // usual.
                    binding.imageOneProgress.visibility = View.GONE
                    return false
                }
            }).into(binding.imgFirstImage)
    }

    /**
     * Mirrors loadImageOne for the second image view and its spinner, adding log lines in both
     * callbacks.
     */
    private fun loadImageTwo(imageUrl: String) {
        Glide.with(requireActivity()).clear(binding.imgSecondImage)
        Log.d(TAG, "loadImageTwo: $imageUrl")
        binding.imageTwoProgress.visibility = View.VISIBLE
        Glide.with(requireActivity())
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(getGlideOptions())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(TAG, "onLoadFailed: ")
                    binding.imageTwoProgress.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(TAG, "onResourceReady onLoadFailed: ")
                    binding.imageTwoProgress.visibility = View.GONE
                    return false
                }
            }).into(binding.imgSecondImage)
    }

    override fun setListener() {}

    override fun onDestroyView() {
        // Matches the registration made in init, removing the receiver before the view is torn
        // down.
        requireContext().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    /**
     * Only the binding variable changes, and the layout's binding expressions decide what is
     * shown; from serves only to label the log line.
     */
    private fun setLoadingVisible(isLoading: Boolean, from: String) {
        Log.d(TAG, "setLoadingVisible: $isLoading $from")
        binding.isLoading = isLoading
    }

    override fun initViewModel() {
    }

    override fun getDependencies() {
        val component = DaggerFragmentComponent.builder()
            .applicationComponent((this.requireContext().applicationContext as ApplicationClass).applicationComponent)
            .fragmentModule(FragmentModule(this))
            .build()
        component.inject(this)
    }

    companion object {
        private const val TAG = "PlanogramFragment"
    }
}
