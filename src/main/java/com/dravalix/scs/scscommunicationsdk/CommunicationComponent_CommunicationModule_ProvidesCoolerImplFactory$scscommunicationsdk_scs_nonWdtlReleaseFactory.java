/*
 * Provides CoolerImplFactory from CommunicationModule, asking the module again on each get() and
 * caching nothing itself.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationComponent_CommunicationModule_ProvidesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseFactory implements Factory<CoolerImplFactory> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvidesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseFactory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public CoolerImplFactory get() {
    // The null check turns a null from the module into an immediate NullPointerException, so
    // consumers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(module.providesCoolerImplFactory());
  }

  public static CommunicationComponent_CommunicationModule_ProvidesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseFactory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvidesCoolerImplFactory$scscommunicationsdk_scs_nonWdtlReleaseFactory(module);
  }
}
