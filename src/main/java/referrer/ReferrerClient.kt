/*
 * Keeps the bound referrer service and its connection in public fields that outside code sets;
 * getReferrerDetails needs the service set, and close unbinds, clears both fields and marks the
 * client closed.
 */
package referrer

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService

/**
 * The connection to the store's install referrer service. [state]: 0 disconnected, 1 connecting,
 * 2 connected, 3 closed.
 */
class ReferrerClient(context: Context) {
    @JvmField
    val context: Context = context.applicationContext

    @JvmField
    var state = 0

    @JvmField
    var service: IGetInstallReferrerService? = null

    @JvmField
    var connection: ServiceConnection? = null

    /** Asks the connected service for this app's install referrer. */
    fun getReferrerDetails(): ReferrerInfo {
        // Fails before a connection is made and after close, which nulls the service.
        val connected = service ?: throw IllegalStateException("Service not connected.")
        val request = Bundle()
        request.putString("package_name", context.packageName)
        return ReferrerInfo(connected.c(request))
    }

    /** Ends the connection; the client can't be used again. */
    fun close() {
        // Unbinds only when a connection was stored, so closing twice or before binding makes no
        // unbind call.
        connection?.let { context.unbindService(it) }
        connection = null
        service = null
        state = 3
    }

    fun cancel() = close()
}
