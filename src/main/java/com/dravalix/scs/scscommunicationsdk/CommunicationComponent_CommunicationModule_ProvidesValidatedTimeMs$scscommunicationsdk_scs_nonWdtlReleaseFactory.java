/*
 * Yields the Long from CommunicationModule.providesValidatedTimeMs() on each get(), using the
 * module passed to the constructor or to create().
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class CommunicationComponent_CommunicationModule_ProvidesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseFactory implements Factory<Long> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvidesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseFactory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    // The factory keeps no value of its own and calls the module every time; no null check is
    // made.
    return module.providesValidatedTimeMs();
  }

  public static CommunicationComponent_CommunicationModule_ProvidesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseFactory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvidesValidatedTimeMs$scscommunicationsdk_scs_nonWdtlReleaseFactory(module);
  }
}
