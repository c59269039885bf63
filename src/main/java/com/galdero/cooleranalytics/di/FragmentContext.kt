/*
 * Qualifier that tells apart bindings of one type; kept in class files.
 */
package com.galdero.cooleranalytics.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FragmentContext
