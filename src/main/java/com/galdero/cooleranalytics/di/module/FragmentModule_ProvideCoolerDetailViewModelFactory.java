/*
 * Provides a CoolerDetailViewModel through FragmentModule's provideCoolerDetailViewModel, feeding
 * it a CoolerDetailRepository drawn from a Provider. get() resolves the repository and delegates
 * to the static provideCoolerDetailViewModel, which checks that the module did not return null. It
 * mirrors the ActivityModule factory for the same type but goes through FragmentModule.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideCoolerDetailViewModelFactory implements Factory<CoolerDetailViewModel> {
  private final FragmentModule module;

  private final Provider<CoolerDetailRepository> coolerDetailRepositoryProvider;

  public FragmentModule_ProvideCoolerDetailViewModelFactory(FragmentModule module,
      Provider<CoolerDetailRepository> coolerDetailRepositoryProvider) {
    this.module = module;
    this.coolerDetailRepositoryProvider = coolerDetailRepositoryProvider;
  }

  @Override
  public CoolerDetailViewModel get() {
    // A fresh repository lookup happens on each call, and no view model is cached, so repeated
    // calls go back to the module each time.
    return provideCoolerDetailViewModel(module, coolerDetailRepositoryProvider.get());
  }

  public static FragmentModule_ProvideCoolerDetailViewModelFactory create(FragmentModule module,
      Provider<CoolerDetailRepository> coolerDetailRepositoryProvider) {
    return new FragmentModule_ProvideCoolerDetailViewModelFactory(module, coolerDetailRepositoryProvider);
  }

  public static CoolerDetailViewModel provideCoolerDetailViewModel(FragmentModule instance,
      CoolerDetailRepository coolerDetailRepository) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoolerDetailViewModel(coolerDetailRepository));
  }
}
