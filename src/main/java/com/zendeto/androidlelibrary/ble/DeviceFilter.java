/*
 * Names the device categories a scan can be limited to; no filtering logic lives here, so each
 * constant's meaning is set by code that switches on it, and reordering changes ordinal values.
 */
package com.zendeto.androidlelibrary.ble;

public enum DeviceFilter {
    All,
    DfuDevices,
    SmartDevices,
    NewDevices,
    SmartVision,
    SmartTAG3G,
    SmartHubInstallation,
    SmartTagInstallation,
    SmartVisionInstallation,
    SmartBeaconInstallation,
    GBR1Installation,
    GBR3Installation,
    GBR4Installation,
    FFMBInstallation,
    JEAInstallation,
    FFXInstallation,
    FFM2BBInstallation,
    FDEInstallation,
    ImberaInstallation,
    SmartTrackAONInstallation,
    GMC4Installation,
    WhitelistDevices,
    StockSensorDevices,
    SmartTag3G_V3,
    SmartTag4G_V3,
    SmartTag4GS_V3,
    SmartTag5G_V3,
    SmartTag5GS_V3,
}
