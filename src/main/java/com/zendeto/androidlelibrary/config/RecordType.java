package com.zendeto.androidlelibrary.config;

/**
 * Kind of an event record downloaded from a smart device. The ordinal is the record-type nibble
 * of the record header, so the order of the constants is the wire code.
 */
public enum RecordType {
    HELTHY_EVENT,
    ENVIRONMENT,
    DOOR_EVENT,
    IMAGE_EVENT,
    GPS_EVENT,
    MOTION_TIME,
    ALARM_ERROR_EVENT,
    POWER_MONITOR,
    POWER_EVENT,
    DIAGONSTIC_EVENT
}
