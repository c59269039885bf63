/*
 * Inflates fragment_table_data through its generated binding and checks two things. First, the
 * binding's fields for included layouts are the same views the root finds by id. Second, the
 * minHeight and isFromStepTwo variables set on the outer binding reach the included layouts once
 * the pending bindings run.
 */
package com.galdero.cooleranalytics

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.galdero.cooleranalytics.databinding.FragmentTableDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    @Test
    fun tableLayoutInflatesThroughItsBindingAndPassesVariablesToItsIncludes() {
        // The layout is inflated under the app theme, so theme attributes it refers to resolve as
        // they would on screen.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SmartCoolerTVAndroid)
        val binding = DataBindingUtil.inflate<FragmentTableDataBinding>(
            LayoutInflater.from(context), R.layout.fragment_table_data, null, false
        )
        assertSame(binding.tableCurrentLayout.txtCurrentTemp, binding.root.findViewById<View>(R.id.txtCurrentTemp))
        assertSame(binding.recyclerViewMovieList, binding.root.findViewById<View>(R.id.recyclerViewMovieList))

        binding.minHeight = 70
        binding.isFromStepTwo = false
        // Binding changes are applied lazily, so they are flushed here before the views are read.
        binding.executePendingBindings()
        assertEquals(70, binding.tableCurrentLayout.txtCurrentTemp.minHeight)
        assertEquals(70, binding.tableTitleLayout.txtDate.minHeight)
        // With isFromStepTwo set to false, the purity include is expected to be gone.
        assertEquals(View.GONE, binding.planogramPurityLayout.root.visibility)
    }
}
