/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.galdero.cooleranalytics.base

class BaseViewModel
