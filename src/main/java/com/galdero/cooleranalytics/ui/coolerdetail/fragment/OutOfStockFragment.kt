/*
 * Lists out-of-stock alerts for a cooler and lets the user move between screens or refresh through
 * app broadcasts. Alerts arrive from the injected view model's outOfStockAlertData flow, collected
 * in init. Every result is drawn by updateList, which switches visibility between the list and a
 * no-alerts message. A broadcast receiver, registered in init and unregistered in onDestroyView,
 * clears the list when the out-of-stock action arrives. The flag given to newInstance decides
 * whether the single navigation button goes back or forward.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.databinding.FragmentOutOfStockBinding
import com.galdero.cooleranalytics.di.component.DaggerFragmentComponent
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.OutOfStockAlertAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class OutOfStockFragment : BaseFragment<FragmentOutOfStockBinding>() {

    companion object {
        /**
         * Stores the flag in the arguments bundle so it survives recreation; init reads it back.
         */
        fun newInstance(isFromStepTwo: Boolean): OutOfStockFragment {
            val outOfStockFragment = OutOfStockFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_from_step_two", isFromStepTwo)
            outOfStockFragment.arguments = bundle
            return outOfStockFragment
        }
    }

    /**
     * Set by getDependencies; reading it before injection throws because it is lateinit.
     */
    @Inject
    lateinit var coolerDetailViewModel: CoolerDetailViewModel

    private var isFromStepTwo: Boolean = false

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // An out-of-stock broadcast empties the list, which brings up the no-alerts text.
            if (intent?.action == "com.galdero.cooleranalytics.ACTION_OOS") {
                updateList(arrayListOf())
            }
        }
    }

    override fun setView(inflater: LayoutInflater, container: ViewGroup?): FragmentOutOfStockBinding {
        return FragmentOutOfStockBinding.inflate(inflater, container, false)
    }

    fun setLoadingVisible(isLoading: Boolean) {
        binding.isLoading = isLoading
    }

    override fun getDependencies() {
        DaggerFragmentComponent.builder()
            .applicationComponent((requireContext().applicationContext as ApplicationClass).applicationComponent)
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun initViewModel() {
    }

    override fun init() {
        // Falls back to false when the fragment was made without newInstance and has no arguments.
        isFromStepTwo = arguments?.getBoolean("is_from_step_two") ?: false
        binding.btnNext.setImageResource(if (isFromStepTwo) R.drawable.ic_previous else R.drawable.ic_next)
        binding.txtNoAlertData.text = getString(R.string.no_alerts)
        binding.lifecycleOwner = viewLifecycleOwner
        val filter = IntentFilter().apply {
            addAction("com.galdero.cooleranalytics.ACTION_OOS")
        }
        // From API 33 a runtime receiver must declare whether it is exported; older versions use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(broadcastReceiver, filter)
        }
        setLoadingVisible(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading needs no action because the spinner was already turned on above; Error only
            // hides the spinner and keeps whatever list is already shown.
            coolerDetailViewModel.outOfStockAlertData.collect { uiState ->
                when (uiState) {
                    is UiState.Loading -> {}
                    is UiState.Success -> {
                        setLoadingVisible(false)
                        updateList(uiState.data)
                    }

                    is UiState.Error -> {
                        setLoadingVisible(false)
                    }
                }
            }
        }
    }

    fun updateList(data: List<AlertModel>) {
        // A new adapter is built on every call instead of updating the old one.
        val adapter = OutOfStockAlertAdapter(data)
        if (data.isNotEmpty()) {
            binding.rvOutOfStockAlert.visibility = View.VISIBLE
            binding.txtNoAlertData.visibility = View.GONE
            // The layout manager is set only when there are rows; with an empty list the recycler
            // is hidden anyway.
            binding.rvOutOfStockAlert.layoutManager = LinearLayoutManager(requireActivity())
        } else {
            binding.rvOutOfStockAlert.visibility = View.GONE
            binding.txtNoAlertData.visibility = View.VISIBLE
        }
        binding.rvOutOfStockAlert.adapter = adapter
    }

    override fun setListener() {
        binding.btnNext.setOnSingleClickListener {
            // The receivers of these broadcasts decide the target screen; this fragment only
            // announces previous or next.
            if (isFromStepTwo) {
                activity?.sendBroadcast(Intent("com.galdero.cooleranalytics.ACTION_PREVIOUS"))
            } else
                activity?.sendBroadcast(Intent("com.galdero.cooleranalytics.ACTION_NEXT"))
        }
        binding.btnRefreshScreenOne.setOnSingleClickListener {
            activity?.sendBroadcast(Intent("com.galdero.cooleranalytics.ACTION_REFRESH"))
        }
    }

    override fun onDestroyView() {
        // Matches the registration in init so the receiver does not outlive the view.
        requireContext().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    override fun process() {
    }
}
