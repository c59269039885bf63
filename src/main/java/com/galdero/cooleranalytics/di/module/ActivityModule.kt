/*
 * Dagger module tied to one AppCompatActivity: it binds that activity as the Context and supplies
 * view models kept in the activity's ViewModelStore. Each view model method pairs a repository
 * from the graph with a ViewModelProvider lookup. Repeated injections, and injections into a
 * recreated activity that shares the same store after a configuration change, return the stored
 * instance rather than a new one.
 */
package com.galdero.cooleranalytics.di.module

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galdero.cooleranalytics.base.ViewModelProviderFactory
import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository
import com.galdero.cooleranalytics.data.repository.LiveImageRepository
import com.galdero.cooleranalytics.data.repository.LoginRepository
import com.galdero.cooleranalytics.data.repository.OutletRepository
import com.galdero.cooleranalytics.data.repository.RedElementRepository
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel
import com.galdero.cooleranalytics.ui.login.viewmodel.LoginViewModel
import com.galdero.cooleranalytics.ui.outlet.viewmodel.OutletViewModel
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: AppCompatActivity) {

    /**
     * The Context here is the activity itself, so anything holding it must not outlive the
     * activity.
     */
    @Provides
    fun provideContext(): Context = activity

    @Provides
    fun provideChartViewModel(coolerDetailRepository: CoolerDetailRepository): CoolerDetailViewModel {
        // ViewModelProvider calls the factory only when no CoolerDetailViewModel is stored yet;
        // otherwise the repository argument goes unused and the existing instance is returned.
        return ViewModelProvider(activity, ViewModelProviderFactory(CoolerDetailViewModel::class) {
            CoolerDetailViewModel(coolerDetailRepository)
        })[CoolerDetailViewModel::class.java]
    }

    @Provides
    fun provideLoginViewModel(loginRepository: LoginRepository): LoginViewModel {
        // Same pattern: the creator lambda runs only on the first request for this store.
        return ViewModelProvider(activity, ViewModelProviderFactory(LoginViewModel::class) {
            LoginViewModel(loginRepository)
        })[LoginViewModel::class.java]
    }

    @Provides
    fun provideOutletViewModel(outletRepository: OutletRepository): OutletViewModel {
        return ViewModelProvider(activity, ViewModelProviderFactory(OutletViewModel::class) {
            OutletViewModel(outletRepository)
        })[OutletViewModel::class.java]
    }

    @Provides
    fun provideRedElementViewModel(redElementRepository: RedElementRepository): RedElementViewModel {
        return ViewModelProvider(activity, ViewModelProviderFactory(RedElementViewModel::class) {
            RedElementViewModel(redElementRepository)
        })[RedElementViewModel::class.java]
    }

    @Provides
    fun provideLiveImageViewModel(liveImageRepository: LiveImageRepository):LiveImageViewModel{
        // The lookup key is the class, so each view model type has one instance per activity
        // store.
        return ViewModelProvider(activity, ViewModelProviderFactory(LiveImageViewModel::class) {
            LiveImageViewModel(liveImageRepository)
        })[LiveImageViewModel::class.java]
    }

}
