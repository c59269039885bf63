/*
 * Shows the red-element chart data for the current cooler as a horizontal list and reloads it
 * whenever a refresh or auto-refresh broadcast arrives. init registers the broadcast receiver on
 * the host activity. It then collects the view model's state flow while the view is at least
 * STARTED and requests data using the token and cooler id from shared preferences. Loading,
 * success and error states switch the binding's loading flag, and success rebuilds the adapter
 * with at most ten items. The receiver is unregistered in onDestroyView, so init and onDestroyView
 * must stay paired.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.databinding.FragmentRedElementBinding
import com.galdero.cooleranalytics.di.component.DaggerFragmentComponent
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.RedElementAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.ChartData
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

class RedElementFragment: BaseFragment<FragmentRedElementBinding>() {

    /**
     * Replaced by a new instance on every successful render rather than updated in place.
     */
    lateinit var adapter : RedElementAdapter

    @Inject
    lateinit var  redElementViewModel: RedElementViewModel

    @Inject
    lateinit var  sharedPrefManager: SharedPrefManager

    companion object {
        private const val TAG = "RedElementFragment"
    }

    override fun setView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRedElementBinding {
        return FragmentRedElementBinding.inflate(inflater, container, false)
    }

    /**
     * Both actions trigger the same reload; intents with any other action are ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.galdero.cooleranalytics.ACTION_REFRESH" ||
                intent?.action == "com.galdero.cooleranalytics.ACTION_AUTO_REFRESH"
            ) {
                getLatestData()
            }
        }
    }

    override fun init() {
        val filter = IntentFilter().apply {
            addAction("com.galdero.cooleranalytics.ACTION_REFRESH")
            addAction("com.galdero.cooleranalytics.ACTION_AUTO_REFRESH")
        }

        // From API 33 the export flag is passed explicitly; on older versions the two-argument
        // overload is used.
        activity?.let { ctx ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                ctx.registerReceiver(broadcastReceiver, filter)
            }
        }
        binding.lifecycleOwner = viewLifecycleOwner
        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts a
        // fresh collect when it returns, so the current state is rendered again after each stop
        // and start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                redElementViewModel.redElementFlow.collect { state ->
                    when (state) {
                        is UiState.Loading -> {
                            setLoadingVisible(true)
                        }
                        is UiState.Success -> {
                            setLoadingVisible(false)
                            // A null payload becomes an empty list, which still makes the table
                            // title visible.
                            renderRedElementData(state.data.orEmpty())
                        }
                        is UiState.Error -> {
                            setLoadingVisible(false)
                            // Errors only hide the loader and log the message; the previously
                            // rendered list stays on screen.
                            Log.d("RedElementFragment", "redElementFlow => ${state.message}")
                        }
                    }
                }
            }
        }

        // The title stays hidden until the first successful render shows it.
        binding.tableTitleLayout.root.visibility = View.GONE
        // The initial request runs after the collector is launched; its result reaches the UI only
        // through the flow.
        getLatestData()
    }

    private fun getLatestData() {
        redElementViewModel.getRedElementData(
            sharedPrefManager.getBdToken(),
            sharedPrefManager.getCoolerId(),
        )
    }

    fun renderRedElementData(data: List<ChartData>) {
        // Skips rendering when the fragment is not attached to an activity.
        if (isAdded) {
            binding.minHeight = 60
            // Example: 25 items show the first 10, while 7 items show all 7.
            adapter = if (data.size > 10) {
                RedElementAdapter(data.take(10))
            } else {
                RedElementAdapter(data)
            }
            adapter.setMinHeight(60)
            binding.rvRedElement.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            )
            binding.rvRedElement.adapter = adapter
            binding.tableTitleLayout.root.visibility = View.VISIBLE
            setLoadingVisible(false)
        }
    }

    override fun getDependencies() {
        DaggerFragmentComponent.builder()
            .applicationComponent((requireActivity().applicationContext as ApplicationClass).applicationComponent)
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun onDestroyView() {
        // Runs before super so a broadcast arriving after the view is gone no longer starts a
        // reload.
        activity?.unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    override fun initViewModel() {

    }

    override fun setListener() {

    }

    override fun process() {

    }

    fun setLoadingVisible(isLoading: Boolean) {
        binding.isLoading = isLoading
    }
}
