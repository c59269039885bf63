/*
 * Lists the known BLE device models, each pairing a numeric type id with a display name and a
 * serial number prefix, and sorts them into families through static predicates. Most families can
 * be tested two ways: by enum value or numeric id compared against the constants, or by serial
 * number string matched on its leading characters. The enum overloads of isSmartHub and
 * isSmartVision delegate to their int overloads, so adding a model to those families means editing
 * the int version only. isSmartTag and isWellington keep their own lists per overload. Feature
 * checks such as password count, standby mode and STM support are built from these family
 * predicates or from explicit lists.
 */
package com.zendeto.androidlelibrary.ble;

import android.text.TextUtils;

import devices.DeviceUtils;

/**
 * Ids are unique across the constants but not contiguous (46, 59 and 62 are among the gaps). The
 * int predicates compare by id alone, so a repeated id would make two models look the same to
 * them.
 */
public enum SmartDeviceType {
    DFU(-6, "DFU", "DFU"), //Device Firmware Update
    SmartEnergyMeter(-4, "SmartEnergyMeter","SBB-SE"),
    SmartController(-3, "SmartController", "SBB-SC"),
    SmartShelf(-2, "SmartShelf", "SBB-SS"),
    Eddystone(-1, "Eddystone", "SBB-ES"),
	SmartTagV2R1(2, "SmartTagV2R1","SBB-ST1021"),
	SmartVisionV2R1(3, "SmartVisionV2R1","SBB-SV1021"),
	SmartHub(4,"SmartHub","SBB-SH1013"),
	SmartVisionV5R1(7, "SmartVisionV5R1","SBB-SV1051"),
	SmartTagV3R3(8, "Smart Tag V3R3","SBB-ST1033"),
	SmartTag2G(15, "SmartTag 2nd Generation","SBC-ST1011"),
	SmartTagV3R1(16, "Smart Tag V3R1","SBB-ST2031"),
    ImberaCMD(21, "Imbera CMD","EMD-CD0111"),
    SmartBeaconV1R1(23, "Smart BeaconV1R1", "SBC-SB1011"),
    ImberaHub(24, "Imbera Hub","IMB-SH0111"),
    SmartBeaconMINEW(25, "Smart Beacon MINEW","MBA-SB02"),
	SmartVisionV6R2(26, "SmartVisionV6R2","SBC-SV1062"),
	SmartHub2G(27,"SmartHub 2nd generation","SBC-SH1021"),
    Wellington(28, "Wellington","SBB-SW1011"),
	SollatekGBR4(29,"Sollatek GBR4","EMD-CD0211"),
    SollatekFFMB(30,"Sollatek FFM-B","FFA-CD0211"),
    SmartHub3G(31,"SmartHub 3rd generation","SBC-SH1031"),
    SollatekGMC0(32,"Sollatek GMC0","GMC-CD0211"),
    SmartTag3G(33, "SmartTag 3rd Generation","SBC-ST1012"),
	SollatekFFM2(34,"Sollatek FFM-2","FFG-CD0211"),
    SmartTag4G(35,"SmartTag 4G","SBC-ST1021"),

    SollatekGBR1(36, "Sollatek GBR1","EMD-CD0213"),
    SollatekGBR2(37, "Sollatek GBR2","EMD-CD0212"),
    SollatekGBR3(38, "Sollatek GBR3","EMD-CD0214"),

    SmartTagSwire(39, "SmartTagSwire","SBB-ST1031"),

    SmartVisionV7R1(40, "Smart Vision V7R1","SBC-SV1071"),

    SollatekFFM2BB(41, "Sollatek FFM2BB","FFG-CD0221"),

    StockSensor(42, "Stock Sensor","SBC-SS1011"),

    StockGateway(43,"Stock Gateway","SBC-SG1011"),

    SollatekFFX(44, "Sollatek FFX","FBU-UG0211"),

    SmartTrackAON(45, "SmartTrack AON","SBG-TR1011"),

    SmartTag4GV2(47,"SmartTag 4G V2","SBC-ST1022"),

    SollatekJEA(48, "Sollatek JEA", "JEA-CD0211"),

    StockSensorIR(49, "Stock Sensor IR","SBC-SI1011"),

    SmartTagM4G(50,"Smart Tag M","SBC-ST1031"),

    WellingtonClick(51, "Wellington Click","SBB-SW2011"),

    SmartTagLoRa(52,"Smart Tag LoRa","SBL-ST1011"),

    SmartTagAON(53,"SmartTag AON","SBM-ST1011"),

    SmartTag5GS(54,"Smart Tag 5GS","SBC-ST1041"),

    SmartTag5G(55,"Smart Tag 5G","SBC-ST1042"),

    ThincBeacon(56,"ThincBeacon Beacon","THI-NC1011"),
    NexoEms100(57,"NEXO EMS 100","NEXO-E100"),

    CarelPJBT(58, "PJ BT","CPJ-BT1011"),

    SmartHubWifi(60, "SmartHub Wifi","SBW-SH1011"),

    SollatekFDE(61, "Sollatek FDE","FDE-CD0211"),

    SmartTag3G_V3(63,"SmartTag3G_V3","SBC-ST1013"),

    SmartTag4G_V3(64,"SmartTag4G_V3","SBC-ST1024"),

    SmartTag4GS_V3(65,"SmartTag4GS_V3","SBC-ST1023"),

    SmartTag5G_V3(66,"SmartTag5G_V3","SBC-ST1044"),

    SmartTag5GS_V3(67,"SmartTag5GS_V3","SBC-ST1043"),

    PencilSmartVision(68, "Pencil Smart Vision","SBC-PV1011"),
    SollatekGMC4(69, "Sollatek GMC4","GMC-CD0214"),

    CarelPJBTM2(70, "PJ BT M2","CPJ-BT2011"),

    IceCamAON(72, "IceCam AON","SBG-PV1011"),

    CarelBCUBT(76, "BCU BT","BCU-BT1011"),
    CarelBCUBTM2(77, "BCU BT M2","BCU-BT2011"),

    SmartHub4G(83, "SmartHub 4th generation","SBC-SH1041"),
    SingleCam(84, "SingleCam","SBC-SV1072"),
    IceCamVision(85, "IceCam","SBC-SV1073"),

    ;

    /**
     * Fixed per constant by the constructor; the int predicates compare against this value, not
     * against the enum ordinal.
     */
    private int deviceTypeId;
    private String deviceTypeName;
    /**
     * Prefixes differ in length and shape, e.g. "DFU", "MBA-SB02", "NEXO-E100" and "SBB-ST1021",
     * so code that slices serial numbers cannot assume a fixed width.
     */
    private String serialNumberPrefix;

    SmartDeviceType(int value, String name, String serialNumberPrefix) {
        this.deviceTypeId = value;
        this.deviceTypeName = name;
        this.serialNumberPrefix = serialNumberPrefix;
    }

    /**
     * @return the name prefixes of supported devices
     */
    public static String[] getValidDevice() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls. SmartDeviceUtils.isValid compares the first three characters of an advertised
        // name with these entries. Several prefixes used by the constants, such as "SBL", "SBW"
        // and "EMD", are not in this list.
        return new String[]{"SBB", "SBC", "MBA", "SHH", "SBM"};
    }

    public String getDeviceType(){
        return deviceTypeName;
    }

    public String getSerialNumberPrefix(){
        return serialNumberPrefix;
    }

    public int getSmartDeviceTypeId() {
        return deviceTypeId;
    }

    /**
     * Compares raw ids, so only 28 and 51 return true.
     */
    public static boolean isWellington(int deviceTypeId){
        return deviceTypeId == Wellington.deviceTypeId || deviceTypeId == WellingtonClick.deviceTypeId;
    }

    public static boolean isWellington(SmartDeviceType type) {
        // A null type returns false instead of throwing.
        return type != null && (type == SmartDeviceType.Wellington || type == SmartDeviceType.WellingtonClick);
    }

    public static boolean isSmartBeacon(SmartDeviceType type) {
        // Only SmartBeaconV1R1 counts; SmartBeaconMINEW (25) and ThincBeacon (56) return false.
        return type != null && (type == SmartDeviceType.SmartBeaconV1R1);
    }

    public static boolean isSmartHub(int deviceTypeId){
        // The hub family is ids 4, 27, 31, 60 and 83. ImberaHub (24) is not part of it.
        return (deviceTypeId == SmartHub.getSmartDeviceTypeId() ||
                deviceTypeId == SmartHub2G.getSmartDeviceTypeId() ||
                deviceTypeId == SmartHub3G.getSmartDeviceTypeId() ||
                deviceTypeId == SmartHubWifi.getSmartDeviceTypeId() ||
                deviceTypeId == SmartHub4G.getSmartDeviceTypeId());
    }

    public static boolean isSmartHub(SmartDeviceType type) {
        // Null returns false; otherwise the id decides, so this overload always agrees with the
        // int version.
        if(type != null){
            return isSmartHub(type.getSmartDeviceTypeId());
        }else{
            return false;
        }
    }

    public static boolean isSmartTag(SmartDeviceType type) {
        // Explicit list of tag models. SmartTagAON and SmartTrackAON are not in it, although other
        // checks in this enum and in SmartDeviceUtils name them.
        return type != null && (type == SmartDeviceType.SmartTagV2R1 ||
                                type == SmartDeviceType.SmartTagV3R3 ||
                                type == SmartDeviceType.SmartTag2G ||
                                type == SmartDeviceType.SmartTagV3R1 ||
                                type == SmartDeviceType.SmartTag3G ||
                                type == SmartDeviceType.SmartTag4G ||
                                type == SmartDeviceType.SmartTag4GV2 ||
                                type == SmartDeviceType.SmartTag5GS ||
                                type == SmartDeviceType.SmartTag5G ||
                                type == SmartDeviceType.SmartTag3G_V3 ||
                                type == SmartDeviceType.SmartTag4G_V3 ||
                                type == SmartDeviceType.SmartTag4GS_V3 ||
                                type == SmartDeviceType.SmartTag5GS_V3 ||
                                type == SmartDeviceType.SmartTag5G_V3 ||
                                type == SmartDeviceType.SmartTagM4G ||
                                type == SmartDeviceType.SmartTagLoRa ||
                                type == SmartDeviceType.SmartTagSwire);
    }


    public static boolean isSmartVision(int typeId){
        // Ids 3, 7, 26, 40, 68, 72, 84 and 85. IceCamAON (72) counts here and also as a gateway in
        // isGateway.
        return (typeId == SmartVisionV2R1.deviceTypeId ||
                typeId == SmartVisionV5R1.deviceTypeId ||
                typeId == SmartVisionV6R2.deviceTypeId ||
                typeId == SmartVisionV7R1.deviceTypeId ||
                typeId == PencilSmartVision.deviceTypeId ||
                typeId == SingleCam.deviceTypeId ||
                typeId == IceCamVision.deviceTypeId ||
                typeId == IceCamAON.deviceTypeId);

    }


    public static boolean isSmartVision(SmartDeviceType type) {
        // Null returns false; the enum and int overloads share one list through the id.
        if(type != null){
            return isSmartVision(type.getSmartDeviceTypeId());
        }else{
            return false;
        }
    }


    public static boolean isCabinetTypeSupported(int deviceTypeId){
        // Only the two IceCam models, ids 85 and 72, return true.
        return (deviceTypeId == SmartDeviceType.IceCamVision.getSmartDeviceTypeId() ||
                deviceTypeId == IceCamAON.getSmartDeviceTypeId());
    }

    public static boolean isGateway(int deviceTypeId){
        // Gateways are the five hub ids plus SmartTagAON (53) and IceCamAON (72); StockGateway
        // (43) is not included.
        return (isSmartHub(deviceTypeId) || deviceTypeId == SmartTagAON.getSmartDeviceTypeId() ||
                deviceTypeId == IceCamAON.getSmartDeviceTypeId());
    }

    /**
     * indicates password count of devices
     *
     * @param deviceTypeId  device type
     * @return true when passwordCount is 4, else false
     */
    public static boolean isPasswordCount4Supported(SmartDeviceType deviceTypeId) {
        // Null returns false. The list mixes tags, vision, hubs and gateways, but it leaves out
        // SmartTagV2R1, SmartTagV3R3, SmartTagV3R1, SmartTagLoRa and the first SmartHub, so some
        // models that isSmartTag or isSmartHub accept still return false here.
        return deviceTypeId != null &&
                (deviceTypeId == SmartTag2G ||
                 deviceTypeId == SmartTag3G ||
                 deviceTypeId == SmartTag4G ||
                 deviceTypeId == SmartTag4GV2 ||
                 deviceTypeId == SmartTag5GS ||
                 deviceTypeId == SmartTag5G ||
                 deviceTypeId == SmartTag3G_V3 ||
                 deviceTypeId == SmartTag4G_V3||
                 deviceTypeId == SmartTag4GS_V3||
                 deviceTypeId == SmartTag5GS_V3||
                 deviceTypeId == SmartTag5G_V3||
                 deviceTypeId == SmartTagM4G ||
                 deviceTypeId == SmartTagSwire ||
                 deviceTypeId == SmartBeaconV1R1 ||
                 deviceTypeId == SmartVisionV6R2||
                 deviceTypeId == SmartVisionV7R1||
                 deviceTypeId == PencilSmartVision||
                 deviceTypeId == SingleCam||
                 deviceTypeId == IceCamVision||
                 deviceTypeId == IceCamAON ||
                 deviceTypeId == SmartHub2G ||
                 deviceTypeId == SmartTagAON ||
                 deviceTypeId == SmartTrackAON ||
                 deviceTypeId == SmartHub3G ||
                 deviceTypeId == SmartHub4G ||
                 deviceTypeId == StockGateway ||
                 deviceTypeId == SmartHubWifi
                );
    }

    /**
     * indicates standby mode support of devices
     *
     * @param deviceTypeId  device type
     * @return true when supporting standby mode functionality , else false
     */
    public static boolean isStandbyModeSupported(SmartDeviceType deviceTypeId) {
        // A null argument returns false, because the equality tests fail and both isSmartTag and
        // isSmartVision reject null. Of the GBR models only GBR2 is missing, so it does not get
        // standby support.
        return (deviceTypeId == SmartDeviceType.SollatekGBR1
                || deviceTypeId == SmartDeviceType.SollatekGBR3
                || deviceTypeId == SmartDeviceType.SollatekGBR4
                || deviceTypeId == SmartDeviceType.SollatekFFMB
                || deviceTypeId == SmartDeviceType.ImberaCMD
                || deviceTypeId == SmartDeviceType.SollatekJEA
                || isSmartTag(deviceTypeId) //check for smartTags
                || isSmartVision(deviceTypeId));
    }

    /**
     * indicates STM support of devices
     * @param deviceTypeId  device type
     * @return true for smart vision devices, else false
     */
    public static boolean isSTMSupported(SmartDeviceType deviceTypeId) {
        // Delegates to the vision family, so any model added to isSmartVision(int) gains STM
        // support too.
        return isSmartVision(deviceTypeId);
    }

    /**
     * indicates read gyroscope calibration data support
     * @param deviceTypeId  device type
     * @return always false
     */
    public static boolean isReadClibrateGyroSupported(SmartDeviceType deviceTypeId, float firmwareVersion) {
        if (deviceTypeId != null) {
            DeviceUtils.requiresLegacyFirmware(deviceTypeId, firmwareVersion);
        }
        return false;
    }

    /**
     * @param serialNumber argument for checking the device is a Smart Hub
     * @return This method will returns as a boolean value with the matching Smart hub Serial number series
     */
    public static boolean isSmartHub(String serialNumber){
        // Matches whole prefix families rather than exact model prefixes, so any serial starting
        // "SBC-SH" counts. "SBM-SH" is accepted even though no constant uses it. A null or empty
        // string returns false.
        return !TextUtils.isEmpty(serialNumber) && (serialNumber.startsWith("SBB-SH") ||
                serialNumber.startsWith("SBC-SH") || serialNumber.startsWith("SBW-SH") || serialNumber.startsWith("SBM-SH"));
    }
    public static boolean isSmartVision(String serialNumber){
         // "SBC-PV" and "SBG-PV" bring in PencilSmartVision and IceCamAON, matching the id-based
         // vision list.
         return  !TextUtils.isEmpty(serialNumber) && (serialNumber.startsWith("SBB-SV") ||
                 serialNumber.startsWith("SBC-SV") || serialNumber.startsWith("SBC-PV") || serialNumber.startsWith("SBG-PV"));
    }
    public static boolean isSmartTag(String serialNumber){
        // "SBL-ST" covers SmartTagLoRa. A serial starting "SBM-ST", such as SmartTagAON's, returns
        // false.
        return  !TextUtils.isEmpty(serialNumber) && (serialNumber.startsWith("SBB-ST") ||
                serialNumber.startsWith("SBC-ST") || serialNumber.startsWith("SBL-ST"));
    }
    public static boolean isSmartBeacon(String serialNumber){
        // Uses indexOf rather than startsWith, so "SBC-SB1011" anywhere in the string matches,
        // e.g. "X-SBC-SB1011" also returns true.
        return  !TextUtils.isEmpty(serialNumber) && (serialNumber.indexOf(SmartBeaconV1R1.getSerialNumberPrefix()) > -1)
                ;
    }
}
