/*
 * Qualifier for separating same-typed bindings; kept in class files only.
 */
package com.galdero.cooleranalytics.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BaseUrl
