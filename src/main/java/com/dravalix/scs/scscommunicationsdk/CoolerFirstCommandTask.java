/*
 * Runnable that, when run, has its CoolerImpl write the cooler model characteristic with the
 * arguments false, true and 0.
 */
package com.dravalix.scs.scscommunicationsdk;

final class CoolerFirstCommandTask implements Runnable {
  final CoolerImpl coolerImpl;

  @Override
  public final void run() {
    coolerImpl.writeCharacteristicSafely(coolerImpl.coolerModelCharacteristic,
      false, true, 0);
  }

  CoolerFirstCommandTask(CoolerImpl coolerImpl) {
    this.coolerImpl = coolerImpl;
  }
}
