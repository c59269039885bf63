/*
 * Dagger members injector for OutletActivity. injectMembers takes one SharedPrefManager and one
 * OutletViewModel from the stored providers and writes them to the activity's fields, preference
 * manager first. The public static setters allow either field to be assigned alone.
 */
package com.galdero.cooleranalytics.ui.outlet;

import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager;
import com.galdero.cooleranalytics.ui.outlet.viewmodel.OutletViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletActivity_MembersInjector implements MembersInjector<OutletActivity> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<OutletViewModel> outletViewModelProvider;

  /**
   * Only keeps the providers, so object creation is deferred until injection.
   */
  public OutletActivity_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<OutletViewModel> outletViewModelProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.outletViewModelProvider = outletViewModelProvider;
  }

  public static MembersInjector<OutletActivity> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<OutletViewModel> outletViewModelProvider) {
    return new OutletActivity_MembersInjector(sharedPrefManagerProvider, outletViewModelProvider);
  }

  /**
   * Runs both providers on every call and overwrites any values the activity already held.
   */
  @Override
  public void injectMembers(OutletActivity instance) {
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectOutletViewModel(instance, outletViewModelProvider.get());
  }

  public static void injectSharedPrefManager(OutletActivity instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  /**
   * A direct assignment with no null check, so the activity receives exactly what is passed in.
   */
  public static void injectOutletViewModel(OutletActivity instance,
      OutletViewModel outletViewModel) {
    instance.outletViewModel = outletViewModel;
  }
}
