package beacon;

/**
 * Kind of beacon an advertisement carries, as told by BeaconDetector.
 */
public enum BeaconType {
    IBEACON,
    NOT_A_BEACON
}
