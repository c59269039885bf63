package com.galdero.cooleranalytics

import android.app.Application
import com.galdero.cooleranalytics.di.component.ApplicationComponent
import com.galdero.cooleranalytics.di.component.DaggerApplicationComponent
import com.galdero.cooleranalytics.di.module.ApplicationModule

class ApplicationClass : Application() {

    lateinit var applicationComponent: ApplicationComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        applicationComponent.inject(this)
    }

    companion object {
        private lateinit var instance: ApplicationClass

        fun getInstance(): ApplicationClass = instance
    }
}
