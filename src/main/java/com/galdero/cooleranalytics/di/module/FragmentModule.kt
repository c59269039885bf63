/*
 * Supplies Dagger bindings for fragment-level screens: each provider builds a ViewModel through a
 * ViewModelProviderFactory that wraps a constructor lambda, then fetches it from a
 * ViewModelProvider keyed to the host activity rather than the fragment. Because the store owner
 * is the activity, every fragment in the same activity that injects one of these types receives
 * the same instance, and the instance survives configuration changes. ViewModelProvider calls the
 * factory only when no instance of that class is already stored, so an injected repository is used
 * only on that first creation. The module must be built with a fragment that is already attached.
 */
package com.galdero.cooleranalytics.di.module

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.galdero.cooleranalytics.base.ViewModelProviderFactory
import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository
import com.galdero.cooleranalytics.data.repository.LiveImageRepository
import com.galdero.cooleranalytics.data.repository.RedElementRepository
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.LiveImageViewModel
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.RedElementViewModel

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {

    @Provides
    fun provideCoolerDetailViewModel(
        coolerDetailRepository: CoolerDetailRepository
    ): CoolerDetailViewModel {

        // requireActivity throws IllegalStateException if the fragment is not attached, so
        // injection must run after attachment.
        val activity = fragment.requireActivity()
        val storeOwner: ViewModelStoreOwner = activity
        val factory =
            ViewModelProviderFactory(CoolerDetailViewModel::class) {
                CoolerDetailViewModel(
                    coolerDetailRepository
                )
            }
        // get returns any existing instance for this class from the activity's store and uses the
        // factory only when none exists.
        return ViewModelProvider(storeOwner, factory).get(CoolerDetailViewModel::class.java)
    }

    @Provides
    fun provideRedElementViewModel(
        redElementRepository: RedElementRepository
    ): RedElementViewModel {

        val activity = fragment.requireActivity()
        val storeOwner: ViewModelStoreOwner = activity
        val factory =
            ViewModelProviderFactory(RedElementViewModel::class) {
                RedElementViewModel(redElementRepository)
            }
        return ViewModelProvider(storeOwner, factory).get(RedElementViewModel::class.java)
    }

    @Provides
    fun provideLiveImageViewModel(
        liveImageRepository: LiveImageRepository
    ): LiveImageViewModel {

        val activity = fragment.requireActivity()
        val storeOwner: ViewModelStoreOwner = activity
        val factory =
            ViewModelProviderFactory(LiveImageViewModel::class) {
                LiveImageViewModel(liveImageRepository)
            }
        return ViewModelProvider(storeOwner, factory).get(LiveImageViewModel::class.java)
    }



    /**
     * Returns null while the fragment is detached, unlike the ViewModel providers, which throw in
     * that case.
     */
    @Provides
    fun provideContext(): FragmentActivity? {
        return fragment.activity
    }
}
