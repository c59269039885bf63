/*
 * Declares the callbacks a listener receives about a cooler smart device: events with text, status
 * flag changes, the outcome of an identifier update and connection changes. Each call passes the
 * SmartDevice it concerns.
 */
package cooler;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCommunicationEvent;

public interface CoolerListener {

  /**
   * Event callback
   */
  void onCoolerMessage(SmartDevice smartDevices, SCSCoolerCommunicationEvent eventType, String message);

  /**
   * Status callback
   */
  void onStatusChanged(SmartDevice smartDevices, boolean isUpdatingIdentifier, boolean isDataDownloaded, boolean isConnected, boolean isConnectionFailed);

  /**
   * Identifiers update callback
   */
  void onIdentifiersUpdated(SmartDevice smartDevices, String coolerName, String instanceId, boolean success);

  /**
   * Connection status changed
   */
  void onConnectionChanged(SmartDevice smartDevices, boolean isDownloading);

}
