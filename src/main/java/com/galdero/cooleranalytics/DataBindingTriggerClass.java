package com.galdero.cooleranalytics;

/**
 * Trigger class to aid databinding
 */
public class DataBindingTriggerClass {
}
