/*
 * Dagger component that fills the injected fields of the six listed fragments, combining bindings
 * from FragmentModule with those ApplicationComponent exposes; an ApplicationComponent instance is
 * needed to build it.
 */
package com.galdero.cooleranalytics.di.component

import android.content.Context
import com.galdero.cooleranalytics.di.module.FragmentModule
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.AlertFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.ChartFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.OutOfStockFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.PlanogramFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.RedElementFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.TableFragment
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [FragmentModule::class])
interface FragmentComponent {

    fun inject(fragment: ChartFragment)
    fun inject(fragment: TableFragment)
    fun inject(fragment: AlertFragment)
    fun inject(fragment: RedElementFragment)
    fun inject(fragment: OutOfStockFragment)
    fun inject(fragment: PlanogramFragment)

    /**
     * Returns the Context bound in this component's graph to callers holding the component.
     */
    fun provideContext(): Context

}
