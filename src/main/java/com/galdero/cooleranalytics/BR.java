/*
 * Assigns each property name a fixed integer id, numbered from 1 in alphabetical order, while _all
 * holds 0 and so sits apart from every named property.
 */
package com.galdero.cooleranalytics;

public class BR {
    public static final int alertModel = 1;
    public static final int alertType = 2;
    public static final int hour = 3;
    public static final int isFromStepTwo = 4;
    public static final int isLoading = 5;
    public static final int isWindowDisabled = 6;
    public static final int message = 7;
    public static final int minHeight = 8;
    public static final int outlet = 9;
    public static final int redElementDetail = 10;
    public static final int _all = 0;
}
