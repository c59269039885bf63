package ibeacon;

/**
 * Distance estimate from a received signal strength and the calibrated power at one metre, with
 * the free-space path loss model (exponent 2).
 */
public final class RssiCalculator {
    private static final double PATH_LOSS_EXPONENT = 2.0;

    private RssiCalculator() {
    }

    /** Metres, or -1 when there is no reading (RSSI 0). */
    public static double calculateDistance(int txPower, double rssi) {
        if (rssi == 0) {
            return -1;
        }
        return Math.pow(10, (txPower - rssi) / (10 * PATH_LOSS_EXPONENT));
    }

    public static DistanceDescriptor getRange(double distanceInMeter) {
        if (distanceInMeter < 0) {
            return DistanceDescriptor.UNKNOWN;
        }
        if (distanceInMeter < 0.5) {
            return DistanceDescriptor.IMMEDIATE;
        }
        if (distanceInMeter <= 3) {
            return DistanceDescriptor.NEAR;
        }
        return DistanceDescriptor.FAR;
    }
}
