/*
 * Singleton-scoped root Dagger component built from ApplicationModule: it injects the application
 * class and exposes a Context, the network service, two repositories and two preference objects.
 */
package com.galdero.cooleranalytics.di.component

import android.content.Context
import android.content.SharedPreferences
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.data.remote.NetworkService
import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository
import com.galdero.cooleranalytics.data.repository.LoginRepository
import com.galdero.cooleranalytics.di.module.ApplicationModule
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {

    fun inject(application: ApplicationClass)

    fun provideContext(): Context

    /**
     * Components that depend on this one see only the bindings declared here, so any new shared
     * object must be added as a member.
     */
    val networkService: NetworkService
    val chartViewRepository: CoolerDetailRepository
    val loginRepository: LoginRepository

    val sharedPrefManager: SharedPrefManager
    val sharedPreferenceManager: SharedPreferences

}
