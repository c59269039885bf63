/*
 * Supplies one ViewModel type by calling the given creator function. The provider calls create,
 * which checks the requested class against kClass before building an instance.
 */
package com.galdero.cooleranalytics.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class ViewModelProviderFactory<T : ViewModel>(
    private val kClass: KClass<T>,
    private val creator: () -> T
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is kClass or any supertype of it, so asking for
        // ViewModel itself also succeeds; any other class throws.
        if (modelClass.isAssignableFrom(kClass.java)) {
            @Suppress("UNCHECKED_CAST")
            return creator() as T
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
