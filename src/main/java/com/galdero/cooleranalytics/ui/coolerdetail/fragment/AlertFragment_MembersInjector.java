/*
 * Sets the coolerDetailViewModel field of an AlertFragment: injectMembers takes one value from the
 * stored provider and passes it to the static setter, which assigns the field directly.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment;

import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertFragment_MembersInjector implements MembersInjector<AlertFragment> {
  private final Provider<CoolerDetailViewModel> coolerDetailViewModelProvider;

  public AlertFragment_MembersInjector(
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    this.coolerDetailViewModelProvider = coolerDetailViewModelProvider;
  }

  public static MembersInjector<AlertFragment> create(
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    return new AlertFragment_MembersInjector(coolerDetailViewModelProvider);
  }

  @Override
  public void injectMembers(AlertFragment instance) {
    // The provider is queried on each injection, so re-injecting the same fragment overwrites the
    // field with the latest provider result.
    injectCoolerDetailViewModel(instance, coolerDetailViewModelProvider.get());
  }

  public static void injectCoolerDetailViewModel(AlertFragment instance,
      CoolerDetailViewModel coolerDetailViewModel) {
    // Plain field write with no null check, so the field must be visible from this package.
    instance.coolerDetailViewModel = coolerDetailViewModel;
  }
}
