package ibeacon;

/**
 * Rough range of a beacon, from its estimated distance in metres.
 */
public enum DistanceDescriptor {
    IMMEDIATE,
    NEAR,
    FAR,
    UNKNOWN
}
