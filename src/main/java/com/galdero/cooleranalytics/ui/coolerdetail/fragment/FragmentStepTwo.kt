/*
 * Fills four containers on this screen with child screens: a planogram, a table, a red-element
 * view and an out-of-stock alert list. init does all the work, running one replace transaction per
 * container through the activity's fragment manager, each under its own tag.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.databinding.FragmentStepTwoBinding

class FragmentStepTwo : BaseFragment<FragmentStepTwoBinding>() {

    companion object {
        private const val TAG = "FragmentStepTwo"
        fun newInstance() = FragmentStepTwo()
    }

    override fun setView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStepTwoBinding {
        return FragmentStepTwoBinding.inflate(inflater, container, false)
    }

    override fun getDependencies() {
    }

    override fun initViewModel() {
    }

    override fun init() {
        binding.lifecycleOwner = viewLifecycleOwner
        // Each call commits on its own, so the four transactions are scheduled one after another
        // rather than as one combined change.
        replaceFragment(
            PlanogramFragment(),
            R.id.fragment_planogram_container_view,
            "planogramFragment"
        )
        replaceFragment(
            TableFragment.newInstance(true),
            R.id.fragment_table_data_container_view,
            tag = "tableFragment"
        )
        replaceFragment(
            RedElementFragment(),
            R.id.fragment_chart_container_view,
            "redElementFragment"
        )
        // Passing true makes the alert list show the previous icon and broadcast the previous
        // action instead of next.
        replaceFragment(
            OutOfStockFragment.newInstance(true),
            R.id.fragment_alert_data_container_view,
            "chartFragment"
        )
    }

    private fun replaceFragment(fragment: Fragment, container: Int, tag: String) {
        // Uses the activity's manager rather than the child manager, and the !! throws when this
        // fragment is not attached to an activity.
        activity?.supportFragmentManager!!.let { supportFragmentManager ->
            supportFragmentManager.beginTransaction().apply {
                replace(container, fragment, tag)
            }.commit()
        }
    }

    override fun setListener() {
    }

    override fun process() {
    }
}
