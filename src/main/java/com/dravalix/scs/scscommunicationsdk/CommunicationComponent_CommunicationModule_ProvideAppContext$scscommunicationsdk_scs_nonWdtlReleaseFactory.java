/*
 * Supplies the Context binding by calling CommunicationModule.provideAppContext on each get(). It
 * caches nothing, so any reuse of a single instance happens outside this class.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationComponent_CommunicationModule_ProvideAppContext$scscommunicationsdk_scs_nonWdtlReleaseFactory implements Factory<Context> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvideAppContext$scscommunicationsdk_scs_nonWdtlReleaseFactory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Throws NullPointerException when the module returns null, so a missing context fails here
    // rather than later.
    return Preconditions.checkNotNullFromProvides(module.provideAppContext());
  }

  public static CommunicationComponent_CommunicationModule_ProvideAppContext$scscommunicationsdk_scs_nonWdtlReleaseFactory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvideAppContext$scscommunicationsdk_scs_nonWdtlReleaseFactory(module);
  }
}
