/*
 * Sets up the app once per process. onCreate stores this instance for getInstance, initialises the
 * imported SDK with the debug flag, then builds the Dagger component around ApplicationModule and
 * injects into itself.
 */
package com.galdero.cooleranalytics

import android.app.Application
import com.galdero.cooleranalytics.di.component.ApplicationComponent
import com.galdero.cooleranalytics.di.component.DaggerApplicationComponent
import com.galdero.cooleranalytics.di.module.ApplicationModule
import com.zendeto.androidlelibrary.init.SDKInsigma

class ApplicationClass : Application() {

    lateinit var applicationComponent: ApplicationComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        SDKInsigma.init(this, BuildConfig.DEBUG)
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        applicationComponent.inject(this)
    }

    companion object {
        private lateinit var instance: ApplicationClass

        /**
         * instance is lateinit, so this throws if it is called before onCreate has run.
         */
        fun getInstance(): ApplicationClass = instance
    }
}
