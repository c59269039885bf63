/*
 * A placeholder screen that inflates its binding's layout and leaves every BaseFragment hook
 * empty; TestActivity alternates it with TestOneFragment in a shared container.
 */
package com.galdero.cooleranalytics.ui.test.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.databinding.FragmentTestTwoBinding

class TestTwoFragment : BaseFragment<FragmentTestTwoBinding>() {
    override fun setView(inflater: LayoutInflater, container: ViewGroup?): FragmentTestTwoBinding {
        return FragmentTestTwoBinding.inflate(inflater, container, false)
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

    }
}
