/*
 * Shows a cooler's alerts in a list and turns button taps into app-wide broadcasts. A boolean
 * argument read in init decides whether the main button acts as "previous" or "next". The fragment
 * then collects alert state from the injected CoolerDetailViewModel and switches between a loading
 * flag, the list and a no-alerts message. Because coolerDetailViewModel is lateinit,
 * getDependencies must have run before init reads it.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.content.Intent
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
import com.galdero.cooleranalytics.databinding.FragmentAlertBinding
import com.galdero.cooleranalytics.di.component.DaggerFragmentComponent
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener
import com.galdero.cooleranalytics.ui.coolerdetail.adapter.AlertAdapter
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertData
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

class AlertFragment : BaseFragment<FragmentAlertBinding>() {

    /**
     * Read in init, this sets both the button icon and the broadcast action a tap sends.
     */
    private var isFromStepTwo: Boolean = false

    @Inject
    lateinit var coolerDetailViewModel: CoolerDetailViewModel

    override fun setView(inflater: LayoutInflater, container: ViewGroup?): FragmentAlertBinding {
        return FragmentAlertBinding.inflate(inflater, container, false)
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        binding.isLoading = isVisible
    }

    override fun init() {
        // A fragment built without newInstance has no arguments, so this falls back to false and
        // the button acts as "next".
        isFromStepTwo = arguments?.getBoolean("is_from_step_two") ?: false

        binding.btnNext.setImageResource(
            if (isFromStepTwo) R.drawable.ic_previous else R.drawable.ic_next
        )

        binding.txtNoAlertData.text = getString(R.string.no_alerts)

        binding.lifecycleOwner = viewLifecycleOwner

        // The loading flag stays on until the first Error or Success arrives, because Loading
        // states leave it unchanged.
        setLoadingVisible(true)

        // This collects on the view's lifecycleScope, so it runs until the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            coolerDetailViewModel.alertDataStateFlow.collect {
                when (it) {
                    is UiState.Error -> {
                        //Error
                        setLoadingVisible(false)
                    }

                    is UiState.Loading -> {
                        // Loading
                    }

                    is UiState.Success -> {
                        setLoadingVisible(false)
                        updateList(it.data)
                    }
                }
            }
        }
    }

    private fun updateList(alertData: AlertData) {
        // Each Success with a non-empty list shows the RecyclerView and gives it a new layout
        // manager and adapter. An empty list hides it and shows the no-alerts text instead.
        if (alertData.alertList.isEmpty().not()) {
            binding.rvActivityAlert.visibility = View.VISIBLE
            binding.txtNoAlertData.visibility = View.GONE

            with(binding.rvActivityAlert) {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = AlertAdapter(alertData.alertList)
            }

        } else {
            binding.rvActivityAlert.visibility = View.GONE
            binding.txtNoAlertData.visibility = View.VISIBLE
        }
    }

    override fun process() {
    }

    override fun setListener() {
        // When the fragment is not attached, activity is null, so the tap sends nothing.
        binding.btnNext.setOnSingleClickListener {
            if (isFromStepTwo) {
                val intent = Intent("com.galdero.cooleranalytics.ACTION_PREVIOUS")
                activity?.sendBroadcast(intent)
            } else {
                val intent = Intent("com.galdero.cooleranalytics.ACTION_NEXT")
                activity?.sendBroadcast(intent)
            }}

        // Refresh only sends a broadcast. The loading flag is not set here, so it only changes if
        // the view model emits a new state.
        binding.btnRefreshScreenOne.setOnSingleClickListener {
            // Send refresh broadcast
            val refreshIntent = Intent("com.galdero.cooleranalytics.ACTION_REFRESH")
            activity?.sendBroadcast(refreshIntent)
        }
    }

    override fun initViewModel() {
    }


    override fun getDependencies() {
        // The cast assumes the application context is ApplicationClass. If it is any other class,
        // injection fails with a ClassCastException.
        DaggerFragmentComponent.builder()
            .applicationComponent((requireContext().applicationContext as ApplicationClass).applicationComponent)
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    companion object {
        fun newInstance(isFromStepTwo: Boolean): AlertFragment {
            val fragment = AlertFragment()
            val args = Bundle()
            // This key must match the string that init reads, or the flag is lost and defaults to
            // false.
            args.putBoolean("is_from_step_two", isFromStepTwo)
            fragment.arguments = args
            return fragment
        }
    }


}
