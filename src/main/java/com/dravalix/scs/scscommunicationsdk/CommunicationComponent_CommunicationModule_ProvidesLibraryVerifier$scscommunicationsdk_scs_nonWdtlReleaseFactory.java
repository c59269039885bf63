/*
 * Provides LibraryVerifier from CommunicationModule. Each get() calls providesLibraryVerifier
 * again, which builds a new LibraryVerifierImpl there.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationComponent_CommunicationModule_ProvidesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseFactory implements Factory<LibraryVerifier> {
  private final CommunicationComponent.CommunicationModule module;

  public CommunicationComponent_CommunicationModule_ProvidesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseFactory(CommunicationComponent.CommunicationModule module) {
    this.module = module;
  }

  @Override
  public LibraryVerifier get() {
    // Throws NullPointerException if the module returns null, so a missing verifier surfaces here
    // and not during later use.
    return Preconditions.checkNotNullFromProvides(module.providesLibraryVerifier());
  }

  public static CommunicationComponent_CommunicationModule_ProvidesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseFactory create(CommunicationComponent.CommunicationModule module) {
    return new CommunicationComponent_CommunicationModule_ProvidesLibraryVerifier$scscommunicationsdk_scs_nonWdtlReleaseFactory(module);
  }
}
