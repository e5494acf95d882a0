/*
 * Appends a LiveData's current value to a list; an unset value makes the !! throw.
 */
package app.util

import androidx.lifecycle.LiveData

object ListUtils {
    /** Adds the value [liveData] holds to [list]; it must hold one. */
    @JvmStatic
    fun <T> addValue(liveData: LiveData<T>, list: MutableList<T>) {
        list.add(liveData.value!!)
    }
}
