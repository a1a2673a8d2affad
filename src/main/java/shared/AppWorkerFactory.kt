/*
 * Builds the app's workers from the graph's map of worker factories, keyed by the worker's class
 * name (as HiltWorkerFactory does). Unknown names return null, so WorkManager's default factory
 * takes over.
 */
package shared

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class AppWorkerFactory(
    private val workerFactories: Map<String, Provider<out WorkerAssistedFactory<out ListenableWorker>>>,
) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        workerFactories[workerClassName]?.get()?.create(appContext, workerParameters)
}
