/*
 * Wires the SDK's object graph from the arguments held by CommunicationModule. Each @Singleton
 * provider runs at most once per component, so every consumer in the graph shares one FileHelper,
 * TimeUtils, AppExecutors and so on. CoolerComponent instances made by plusCoolerComponent also
 * see these bindings.
 */
package com.dravalix.scs.scscommunicationsdk

import android.content.Context
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Root component behind DaggerCommunicationComponent: builds the SDK instance and a per-cooler
 * subcomponent.
 */
@Singleton
@Component(modules = [CommunicationComponent.CommunicationModule::class])
internal interface CommunicationComponent {
    /**
     * Fills the injectable members of a CommunicationImpl that was built outside the graph.
     */
    fun inject(communication: CommunicationImpl)

    fun baseCommunication(): BaseCommunicationImpl

    fun plusCoolerComponent(coolerModule: CoolerModule): CoolerComponent

    /**
     * Supplies the create arguments. The three flags after includeCoolersWithNoAssetNumber are
     * handed on, in their order, as the 1700, Lancer and Monitor support flags.
     */
    @Module
    class CommunicationModule(
        private val context: Context,
        private val sdkKey: String,
        private val validatedTimeMs: Long,
        private val includeCoolersWithNoAssetNumber: Boolean,
        private val support1700: Boolean,
        private val supportLancer: Boolean,
        private val supportMonitor: Boolean,
        private val reconnectAfterErrorRetryCount: Int
    ) {
        @Provides @Singleton
        fun provideAppContext(): Context = context

        @Provides @Singleton @Named("sdkKey")
        fun providesSdkKey(): String = sdkKey

        @Provides @Singleton
        fun providesValidatedTimeMs(): Long = validatedTimeMs

        @Provides @Singleton @Named("noAssetNumber")
        fun providesIncludeCoolersWithNoAssetNumber(): Boolean = includeCoolersWithNoAssetNumber

        @Provides @Singleton @Named("support1700")
        fun providesSupport1700(): Boolean = support1700

        @Provides @Singleton @Named("supportLancer")
        fun providesSupportLancer(): Boolean = supportLancer

        @Provides @Singleton @Named("supportMonitor")
        fun providesSupportMonitor(): Boolean = supportMonitor

        @Provides @Singleton
        fun providesBluetoothConnectionRetries(): Int = reconnectAfterErrorRetryCount

        @Provides @Singleton
        fun providesFileHelper(): FileHelper = FileHelper()

        /**
         * SecurityUtils receives the context exactly as it was passed to the module.
         */
        @Provides @Singleton
        fun providesSecurityUtils(): SecurityUtils = SecurityUtils(context)

        @Provides @Singleton
        fun providesSCSScannedBluetoothDeviceFactory(): SCSScannedBluetoothDeviceFactory = SCSScannedBluetoothDeviceFactory()

        /**
         * TimeUtils gets the same validatedTimeMs value as the Long binding.
         */
        @Provides @Singleton
        fun providesTimeUtils(): TimeUtils = TimeUtils(validatedTimeMs)

        @Provides @Singleton
        fun providesAppExecutors(): AppExecutors = AppExecutors()

        @Provides @Singleton
        fun providesCoolerImplFactory(): CoolerImplFactory = CoolerImplFactory()

        @Provides @Singleton
        fun providesLibraryVerifier(): LibraryVerifier = LibraryVerifierImpl()
    }
}
