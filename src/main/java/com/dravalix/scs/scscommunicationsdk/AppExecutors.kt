/*
 * Supplies shared executors: disk tasks run one at a time in submission order on a single thread,
 * network tasks on a pool of three threads, and main-thread tasks through the main looper.
 */
package com.dravalix.scs.scscommunicationsdk

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Singleton

@Singleton
internal class AppExecutors @JvmOverloads constructor(
    private val diskIO: ExecutorService = Executors.newSingleThreadExecutor(),
    private val networkIO: ExecutorService = Executors.newFixedThreadPool(3),
    private val mainThread: Executor = MainThreadExecutor()
) {

    fun diskIO(): ExecutorService = diskIO

    fun mainThread(): Executor = mainThread

    fun networkIO(): ExecutorService = networkIO

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posts rather than runs, so the command always runs later on the main thread, even
            // when execute is called from it.
            handler.post(command)
        }
    }
}
