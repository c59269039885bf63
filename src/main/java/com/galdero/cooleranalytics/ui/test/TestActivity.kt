/*
 * Shows one fragment at a time in a single container and swaps between TestOneFragment and
 * TestTwoFragment on each press of the test button. init places TestOneFragment first. The click
 * listener then checks which fragment the container holds and puts the other one in, so the two
 * screens alternate. The remaining BaseActivity hooks are left empty.
 */
package com.galdero.cooleranalytics.ui.test

import androidx.fragment.app.Fragment
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseActivity
import com.galdero.cooleranalytics.databinding.ActivityTestBinding
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener
import com.galdero.cooleranalytics.ui.test.fragment.TestOneFragment
import com.galdero.cooleranalytics.ui.test.fragment.TestTwoFragment

class TestActivity : BaseActivity<ActivityTestBinding>() {

    override fun getLayout(): Int {
        return R.layout.activity_test
    }

    override fun init() {
        replaceFragment(TestOneFragment())
    }

    override fun getDependencies() {

    }

    override fun setLoading(isLoading: Boolean) {

    }

    override fun setListener() {
        binding.btnTest.setOnSingleClickListener {
            val currentFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_one_container_view)
            // Any fragment other than TestOneFragment, including an empty container, leads back to
            // TestOneFragment.
            if (currentFragment is TestOneFragment) {
                replaceFragment(TestTwoFragment())
            } else {
                replaceFragment(TestOneFragment())
            }
        }
    }

    override fun process() {

    }

    /**
     * commit() schedules the transaction rather than running it at once, so the container's
     * content changes on a later main-thread pass.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_one_container_view, fragment)
            commit()
        }
    }
}
