/*
 * Dagger component that fills the injected fields of the three listed activities from
 * ActivityModule. It draws shared objects only from what ApplicationComponent exposes, so that
 * component must be built first.
 */
package com.galdero.cooleranalytics.di.component

import com.galdero.cooleranalytics.di.module.ActivityModule
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity
import com.galdero.cooleranalytics.ui.login.LoginActivity
import com.galdero.cooleranalytics.ui.outlet.OutletActivity
import dagger.Component

@Component(modules = [ActivityModule::class],
    dependencies = [ApplicationComponent::class])
interface ActivityComponent {

    fun inject(coolerDetailActivity: CoolerDetailActivity)

    fun inject(loginActivity: LoginActivity)

    fun inject(outletActivity: OutletActivity)

}
