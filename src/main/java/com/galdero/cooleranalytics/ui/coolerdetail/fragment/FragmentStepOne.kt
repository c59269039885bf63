/*
 * Fills four container views with the map, table, chart and alert screens for a cooler. init
 * copies the store name, coordinates and serial number from this fragment's arguments into a new
 * Bundle. The map and table fragments receive that same Bundle, while the chart and alert
 * fragments get no arguments. Each placement is a separate replace transaction on the activity's
 * fragment manager, and callers supply the arguments through newInstance.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.databinding.FragmentStepOneBinding

class FragmentStepOne : BaseFragment<FragmentStepOneBinding>() {
    override fun setView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStepOneBinding.inflate(inflater, container, false)

    override fun init() {
        val storeName = arguments?.getString("store_name")
        // With no arguments these are null and become 0.0 below; a missing key in existing
        // arguments already reads as 0.0.
        val storeLatitude = arguments?.getDouble("store_latitude")
        val storeLongitude = arguments?.getDouble("store_longitude")
        val serialNumber = arguments?.getString("serial_number")
        binding.lifecycleOwner = viewLifecycleOwner
        val bundle = Bundle().apply {
            putString("store_name", storeName)
            putDouble("store_latitude", storeLatitude ?: 0.0)
            putDouble("store_longitude", storeLongitude ?: 0.0)
            putString("serial_number", serialNumber)
        }
        // The map and table fragments share one Bundle instance as their arguments.
        replaceFragment(
            MapFragment(), R.id.fragment_one_container_view, bundle, "mapFragment"
        )
        replaceFragment(
            TableFragment.newInstance(false), R.id.fragment_two_container_view, bundle, "tableFragment"
        )
        replaceFragment(
            ChartFragment(), R.id.fragment_three_container_view, null, "chartFragment"
        )
        replaceFragment(
            AlertFragment.newInstance(false), R.id.fragment_four_container_view, null, "alertFragment"
        )
    }

    companion object {
        /**
         * Callers pass the store_name, store_latitude, store_longitude and serial_number values
         * that init reads.
         */
        fun newInstance(bundle: Bundle): FragmentStepOne {
            val fragment = FragmentStepOne()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun replaceFragment(
        fragment: Fragment, containerViewId: Int, bundle: Bundle?, tag: String
    ) {
        // The activity's manager owns the child screens, so they are not nested under this
        // fragment. The fragment must be attached when this runs, or the !! throws.
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager!!.beginTransaction()
        // A null bundle leaves any arguments the fragment already had.
        bundle?.let {
            fragment.arguments = it
        }
        fragmentTransaction.apply {
            replace(containerViewId, fragment)
            // commit schedules the transaction for a later main-thread pass instead of running it
            // at once.
            commit()
        }
    }

    override fun getDependencies() {}

    override fun initViewModel() {}

    override fun process() {}

    override fun setListener() {}
}
