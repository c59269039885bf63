/*
 * Gives a ChartFragment its CoolerDetailViewModel. injectMembers reads one value from the stored
 * provider and routes it through the static setter, which writes the field directly.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment;

import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  private final Provider<CoolerDetailViewModel> coolerDetailViewModelProvider;

  public ChartFragment_MembersInjector(
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    this.coolerDetailViewModelProvider = coolerDetailViewModelProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    return new ChartFragment_MembersInjector(coolerDetailViewModelProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    // The value is fetched at injection time, not when the injector is built, so one injector can
    // serve many fragments.
    injectCoolerDetailViewModel(instance, coolerDetailViewModelProvider.get());
  }

  public static void injectCoolerDetailViewModel(ChartFragment instance,
      CoolerDetailViewModel coolerDetailViewModel) {
    // Direct assignment, so the field cannot be private; a null from the provider is stored
    // unchanged.
    instance.coolerDetailViewModel = coolerDetailViewModel;
  }
}
