/*
 * Runnable that, when run, has its CoolerImpl write the beacon minor characteristic with the same
 * false, true, 0 arguments.
 */
package com.dravalix.scs.scscommunicationsdk;

final class CoolerSecondCommandTask implements Runnable {
  final CoolerImpl coolerImpl;

  @Override
  public final void run() {
    coolerImpl.writeCharacteristicSafely(coolerImpl.beaconMinorCharacteristic,
      false, true, 0);
  }

  CoolerSecondCommandTask(CoolerImpl coolerImpl) {
    this.coolerImpl = coolerImpl;
  }
}
