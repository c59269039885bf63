/*
 * Sets the coolerDetailViewModel field of an OutOfStockFragment: injectMembers takes a value from
 * the stored provider and passes it to the static setter, which assigns it directly.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment;

import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutOfStockFragment_MembersInjector implements MembersInjector<OutOfStockFragment> {
  private final Provider<CoolerDetailViewModel> coolerDetailViewModelProvider;

  public OutOfStockFragment_MembersInjector(
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    this.coolerDetailViewModelProvider = coolerDetailViewModelProvider;
  }

  public static MembersInjector<OutOfStockFragment> create(
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    return new OutOfStockFragment_MembersInjector(coolerDetailViewModelProvider);
  }

  @Override
  public void injectMembers(OutOfStockFragment instance) {
    // Each call asks the provider again, so injecting the same fragment twice replaces the field
    // with the newer result.
    injectCoolerDetailViewModel(instance, coolerDetailViewModelProvider.get());
  }

  public static void injectCoolerDetailViewModel(OutOfStockFragment instance,
      CoolerDetailViewModel coolerDetailViewModel) {
    // No null check and no copy is made; the field simply holds the reference passed in.
    instance.coolerDetailViewModel = coolerDetailViewModel;
  }
}
