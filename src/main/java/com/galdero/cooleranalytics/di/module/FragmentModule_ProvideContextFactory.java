package com.galdero.cooleranalytics.di.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

public final class FragmentModule_ProvideContextFactory implements Factory<FragmentActivity> {
  private final FragmentModule module;

  public FragmentModule_ProvideContextFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return provideContext(module);
  }

  public static FragmentModule_ProvideContextFactory create(FragmentModule module) {
    return new FragmentModule_ProvideContextFactory(module);
  }

  public static FragmentActivity provideContext(FragmentModule instance) {
    return instance.provideContext();
  }
}
