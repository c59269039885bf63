/*
 * Dagger factory for OutletViewModel. Each get asks the stored provider for an OutletRepository
 * and builds a new view model around it through newInstance.
 */
package com.galdero.cooleranalytics.ui.outlet.viewmodel;

import com.galdero.cooleranalytics.data.repository.OutletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletViewModel_Factory implements Factory<OutletViewModel> {
  private final Provider<OutletRepository> outletRepositoryProvider;

  public OutletViewModel_Factory(Provider<OutletRepository> outletRepositoryProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
  }

  @Override
  public OutletViewModel get() {
    // A new OutletViewModel is made on each call, even if the provider returns the same repository
    // each time.
    return newInstance(outletRepositoryProvider.get());
  }

  public static OutletViewModel_Factory create(
      Provider<OutletRepository> outletRepositoryProvider) {
    return new OutletViewModel_Factory(outletRepositoryProvider);
  }

  public static OutletViewModel newInstance(OutletRepository outletRepository) {
    return new OutletViewModel(outletRepository);
  }
}
