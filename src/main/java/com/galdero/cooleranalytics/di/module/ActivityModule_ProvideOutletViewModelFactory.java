/*
 * Yields an OutletViewModel by feeding an OutletRepository, pulled from a Provider, into
 * ActivityModule's provideOutletViewModel. get() fetches the repository and delegates to the
 * static provideOutletViewModel, which throws if the module returns null.
 */
package com.galdero.cooleranalytics.di.module;

import com.galdero.cooleranalytics.data.repository.OutletRepository;
import com.galdero.cooleranalytics.ui.outlet.viewmodel.OutletViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a Dagger Factory, which extends javax.inject.Provider, this class can be used wherever a
 * Provider of OutletViewModel is expected.
 */
public final class ActivityModule_ProvideOutletViewModelFactory implements Factory<OutletViewModel> {
  private final ActivityModule module;

  private final Provider<OutletRepository> outletRepositoryProvider;

  public ActivityModule_ProvideOutletViewModelFactory(ActivityModule module,
      Provider<OutletRepository> outletRepositoryProvider) {
    this.module = module;
    this.outletRepositoryProvider = outletRepositoryProvider;
  }

  @Override
  public OutletViewModel get() {
    // No result is cached, so each call asks the Provider for a repository and the module for a
    // view model again.
    return provideOutletViewModel(module, outletRepositoryProvider.get());
  }

  public static ActivityModule_ProvideOutletViewModelFactory create(ActivityModule module,
      Provider<OutletRepository> outletRepositoryProvider) {
    return new ActivityModule_ProvideOutletViewModelFactory(module, outletRepositoryProvider);
  }

  public static OutletViewModel provideOutletViewModel(ActivityModule instance,
      OutletRepository outletRepository) {
    // A null module result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOutletViewModel(outletRepository));
  }
}
