/*
 * Fills a TableFragment's SharedPrefManager and CoolerDetailViewModel fields. injectMembers takes
 * one value from each stored provider and passes it to a static setter that writes the field
 * directly, the preference manager first and then the view model.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.fragment;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;
import com.galdero.cooleranalytics.ui.coolerdetail.viewmodels.CoolerDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableFragment_MembersInjector implements MembersInjector<TableFragment> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<CoolerDetailViewModel> coolerDetailViewModelProvider;

  public TableFragment_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.coolerDetailViewModelProvider = coolerDetailViewModelProvider;
  }

  public static MembersInjector<TableFragment> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoolerDetailViewModel> coolerDetailViewModelProvider) {
    return new TableFragment_MembersInjector(sharedPrefManagerProvider, coolerDetailViewModelProvider);
  }

  @Override
  public void injectMembers(TableFragment instance) {
    // Providers are consulted on each injection, not when this injector is built, so a reused
    // injector hands each fragment whatever the providers return at that moment.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectCoolerDetailViewModel(instance, coolerDetailViewModelProvider.get());
  }

  public static void injectSharedPrefManager(TableFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectCoolerDetailViewModel(TableFragment instance,
      CoolerDetailViewModel coolerDetailViewModel) {
    // No null check; a null from the provider is stored as is, and the field must be visible from
    // this package.
    instance.coolerDetailViewModel = coolerDetailViewModel;
  }
}
