/*
 * Asks CoolerModule for a Decoder on every get(), using the module passed to the constructor or to
 * create(); it keeps no instance.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoolerModule_ProvidesDecoderFactory implements Factory<Decoder> {
  private final CoolerModule module;

  public CoolerModule_ProvidesDecoderFactory(CoolerModule module) {
    this.module = module;
  }

  @Override
  public Decoder get() {
    // A null from the module throws a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.providesDecoder());
  }

  public static CoolerModule_ProvidesDecoderFactory create(CoolerModule module) {
    return new CoolerModule_ProvidesDecoderFactory(module);
  }
}
