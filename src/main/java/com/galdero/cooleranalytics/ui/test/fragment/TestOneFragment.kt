/*
 * A screen that inflates its own binding and, in process, puts a MapFragment into the map
 * container of its layout; the other BaseFragment hooks do nothing.
 */
package com.galdero.cooleranalytics.ui.test.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.databinding.FragmentTestOneBinding
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.MapFragment

class TestOneFragment : BaseFragment<FragmentTestOneBinding>() {
    override fun setView(inflater: LayoutInflater, container: ViewGroup?): FragmentTestOneBinding {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        return FragmentTestOneBinding.inflate(inflater, container, false)
    }

    override fun initViewModel() {

    }

    override fun getDependencies() {

    }

    override fun init() {

    }

    override fun setListener() {

    }

    override fun process() {
        replaceFragment(MapFragment())
    }

    /**
     * The activity's fragment manager is used, not childFragmentManager, so the MapFragment is
     * registered at activity level; the safe calls make this a no-op while the fragment has no
     * activity.
     */
    private fun replaceFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.fragment_map_container_view, fragment)
            commit()
        }
    }
}
