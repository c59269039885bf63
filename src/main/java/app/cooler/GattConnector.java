/*
 * Three static methods copy SDK result objects into a caller's JSONObject. Cooler info and beacon
 * configuration each replace one nested object. Statistics append to the "events" and "statistics"
 * arrays and overwrite the top-level summary fields. Each method swallows JSONException, so a
 * failure leaves the JSON partly written instead of throwing. A getter that returns null leaves
 * its key out, because put with a null value removes the key.
 */
package app.cooler;

import com.dravalix.scs.scscommunicationsdk.SCSBeaconConfiguration;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerEvent;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerEventsAndStatistics;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerInfo;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerStatisticsSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts what an SCS cooler session retrieved into the JSON that CoolerConnection saves and
 * uploads: the cooler's info, its beacon configuration and its events and statistics.
 */
public final class GattConnector {

    private GattConnector() {
    }

    /**
     * Unlike the other two methods this has no null check, so a null info throws
     * NullPointerException.
     */
    public static void applyCoolerInfo(JSONObject json, SCSCoolerInfo info) {
        try {
            JSONObject object = new JSONObject();
            object.put("coolerName", info.getScsCoolerName());
            object.put("macAddress", info.getMacAddress());
            object.put("oemSerialNumber", info.getOemSerialNumber());
            object.put("bottlerAssetName", info.getBottlerAssetName());
            object.put("coolerModel", info.getCoolerModel());
            json.put("info", object);
        } catch (JSONException ignored) {
        }
    }

    public static void applyBeaconConfiguration(JSONObject json, SCSBeaconConfiguration configuration) {
        // A null configuration leaves the JSON untouched, including any earlier
        // "beaconConfiguration" object.
        if (configuration == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("coolerName", configuration.getScsCoolerName());
            object.put("bottlerAssetName", configuration.getBottlerAssetName());
            object.put("uuid", configuration.getBeaconUuid());
            object.put("major", configuration.getBeaconMajor());
            object.put("minor", configuration.getBeaconMinor());
            object.put("flags", configuration.getBeaconFlags());
            object.put("txPower", configuration.getBeaconTxPower());
            object.put("advInterval", configuration.getBeaconAdvInterval());
            object.put("rotationInterval", configuration.getBeaconRotationInterval());
            object.put("eddystoneNamespace", configuration.getBeaconEddystoneNamespace());
            object.put("eddystoneInstance", configuration.getBeaconEddystoneInstance());
            object.put("eddystoneUrl", configuration.getBeaconEddystoneUrl());
            json.put("beaconConfiguration", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Adds the retrieved events and statistics to those already in the JSON.
     *
     * @return the timestamp to resume the next download from: the statistics' own when they
     * carry one, else the given one.
     */
    public static long applyStatistics(JSONObject json, SCSCoolerEventsAndStatistics statistics, long lastEventsTimestamp) {
        if (statistics == null) {
            return lastEventsTimestamp;
        }
        try {
            // The arrays persist across calls, so two sessions applied to one JSON hold the events
            // of both, in order. Each entry is the event's toString text, not a JSON object.
            JSONArray events = json.optJSONArray("events");
            if (events == null) {
                events = new JSONArray();
                json.put("events", events);
            }
            for (SCSCoolerEvent event : statistics.getEvents()) {
                events.put(event.toString());
            }
            JSONArray sets = json.optJSONArray("statistics");
            if (sets == null) {
                sets = new JSONArray();
                json.put("statistics", sets);
            }
            for (SCSCoolerStatisticsSet set : statistics.getStatistics()) {
                sets.put(set.toString());
            }
            // Each call overwrites these fields, so they describe the last statistics applied.
            json.put("coolerName", statistics.getScsCoolerName());
            json.put("bottlerAssetName", statistics.getBottlerAssetName());
            json.put("protocolVersion", statistics.getProtocolVersion());
            json.put("downloadComplete", statistics.isDownloadFromSCSComplete());
            json.put("lastEventsAndStatsTimestamp", statistics.getLastEventsAndStatsTimestamp());
        } catch (JSONException ignored) {
        }
        // Only a positive timestamp advances. With a given 1500, statistics carrying 0 return 1500
        // and statistics carrying 2000 return 2000. The JSON records the statistics' value even
        // when it is 0.
        return statistics.getLastEventsAndStatsTimestamp() > 0 ? statistics.getLastEventsAndStatsTimestamp() : lastEventsTimestamp;
    }
}
