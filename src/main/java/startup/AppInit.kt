/*
 * Starts the start-up logging task on the IO dispatcher and returns at once, without waiting for
 * it to finish.
 */
package startup

import app.ads.LogInitTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The app's start-up work, run once Koin is started. */
object AppInit {
    @Suppress("UNCHECKED_CAST")
    fun execute() {
        CoroutineScope(Dispatchers.IO).launch(block = LogInitTask(2, null) as suspend CoroutineScope.() -> Unit)
    }
}
