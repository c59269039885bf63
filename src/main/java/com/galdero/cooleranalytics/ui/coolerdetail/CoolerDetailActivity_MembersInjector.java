/*
 * Fills the two injected fields of a CoolerDetailActivity. injectMembers asks each stored provider
 * for a value and hands it to a static setter that assigns the field directly, shared-preference
 * manager first and then the view model. The static setters can also be called on their own when a
 * value is already at hand, with no provider involved.
 */
package com.galdero.cooleranalytics.ui.coolerdetail;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoolerDetailActivity_MembersInjector implements MembersInjector<CoolerDetailActivity> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<CoolerDetailViewModel> coolerDetailViewModelProvider;

  public CoolerDetailActivity_MembersInjector(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.coolerDetailViewModelProvider = coolerDetailViewModelProvider;
  }

  public static MembersInjector<CoolerDetailActivity> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    return new CoolerDetailActivity_MembersInjector(sharedPrefManagerProvider, coolerDetailViewModelProvider);
  }

  @Override
  public void injectMembers(CoolerDetailActivity instance) {
    // The providers are asked again on each call, so injecting the same activity twice replaces
    // both fields with whatever the providers return at that moment.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectCoolerDetailViewModel(instance, coolerDetailViewModelProvider.get());
  }

  public static void injectSharedPrefManager(CoolerDetailActivity instance,
      SharedPrefManager sharedPrefManager) {
    // Writes the field directly, so it cannot be private on CoolerDetailActivity; no null check is
    // made and a null value is stored as is.
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectCoolerDetailViewModel(CoolerDetailActivity instance,
      CoolerDetailViewModel coolerDetailViewModel) {
    instance.coolerDetailViewModel = coolerDetailViewModel;
  }
}
