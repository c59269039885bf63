/*
 * Dagger factory for CoolerDetailViewModel. On each get it pulls a CoolerDetailRepository from the
 * stored provider and passes it to newInstance, so every call builds a new view model.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.viewmodels;

import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoolerDetailViewModel_Factory implements Factory<CoolerDetailViewModel> {
  private final Provider<CoolerDetailRepository> coolerDetailRepositoryProvider;

  public CoolerDetailViewModel_Factory(
      Provider<CoolerDetailRepository> coolerDetailRepositoryProvider) {
    this.coolerDetailRepositoryProvider = coolerDetailRepositoryProvider;
  }

  @Override
  public CoolerDetailViewModel get() {
    // The repository is requested on every get, so whether view models share one repository
    // depends only on how that provider is scoped.
    return newInstance(coolerDetailRepositoryProvider.get());
  }

  public static CoolerDetailViewModel_Factory create(
      Provider<CoolerDetailRepository> coolerDetailRepositoryProvider) {
    return new CoolerDetailViewModel_Factory(coolerDetailRepositoryProvider);
  }

  /**
   * Static entry point that skips the provider when a repository is already at hand.
   */
  public static CoolerDetailViewModel newInstance(CoolerDetailRepository coolerDetailRepository) {
    return new CoolerDetailViewModel(coolerDetailRepository);
  }
}
