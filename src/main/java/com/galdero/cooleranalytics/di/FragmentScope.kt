/*
 * Scope annotation: bindings carrying it are created once per component that carries it.
 */
package com.galdero.cooleranalytics.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.BINARY)
annotation class FragmentScope
