package app.worktag

import actionmode.ActionModeCallback
import actionmode.SupportActionMode
import app.ads2.AdManager
import android.app.Activity
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.K_2
import androidx.core.view.Z_2
import androidx.fragment.app.G_2
import androidx.lifecycle.B_2
import androidx.recyclerview.widget.u0_2
import androidx.work.A_2
import androidx.work.impl.WorkDatabase
import androidx.work.u_2
import androidx.work.w_2
import androidx.work.x_2
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HomeFragment
import com.google.android.gms.ads.nativead.NativeAd
import compat.ActivityDelegate
import compat.FadeListener
import fontrequest.FontResult
import fontrequest.ResultRunnable
import futures.SettableResult
import listeners.NativeAdListener
import queue.Node
import runtime.DispatchRunnable
import sql.SqlQuery
import typeface.FontCallback
import java.util.ArrayList
import java.util.Arrays

/**
 * storage and items change meaning with use: queue head and tail, span array and item list,
 * database and adapter, callback and handler, activity and fragment.
 */
class WorkQueue(var storage: Any?, var items: Any?) : x_2, NativeAdListener, ActionModeCallback {

    /**
     * The initial state goes through setState, so B_2 holds it from the start.
     */
    constructor() : this(B_2(), SettableResult()) {
        setState(x_2.h0)
    }

    /**
     * Both slots start null. ensureCapacity, addItem and push create them on first use.
     */
    constructor(i: Int) : this(null, null)

    override fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        return (storage as ActionModeCallback).onActionItemClicked(mode, item)
    }

    override fun onLoadFailed() {}

    override fun onAdDismissed() {}

    override fun onCreateActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        return (storage as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val activity: Activity = storage as G_2
        // An activity that is finishing, destroyed or being recreated cannot show the ad, so the
        // ad is destroyed here instead.
        if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }
        val homeFragment = items as HomeFragment
        homeFragment.mBinding.flNative.visibility = 0
        val container = homeFragment.mBinding.flNative
        AdManager.showNativeAd(nativeAd, activity, container, true, AdManager.nativeLayout)
    }

    override fun onPrepareActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val subDecor = (items as ActivityDelegate).subDecor
        K_2.c(subDecor)
        return (storage as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: SupportActionMode) {
        (storage as ActionModeCallback).onDestroyActionMode(mode)
        val delegate = items as ActivityDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            val previous = delegate.fadeAnimator
            previous?.b()
            val animator = Z_2.a(delegate.actionModeView)
            animator.a(0.0f)
            delegate.fadeAnimator = animator
            animator.d(FadeListener(this, 2))
        }
        val callback = delegate.supportCallback
        callback?.onSupportActionModeFinished(delegate.actionMode)
        // Cleared only after the callback, so the listener still receives the mode that is ending.
        delegate.actionMode = null
        K_2.c(delegate.subDecor)
        delegate.updateActionModeState()
    }

    // Keeps the items ordered by position, replacing one at the same position.
    fun addItem(item: u0_2) {
        if (items as List<*>? == null) {
            items = ArrayList<Any?>()
        }
        val size = (items as List<*>).size
        for (i in 0 until size) {
            val existing = (items as List<*>)[i] as u0_2
            if (existing.a == item.a) {
                (items as MutableList<Any?>).removeAt(i)
            }
            if (existing.a >= item.a) {
                (items as MutableList<Any?>).add(i, item)
                return
            }
        }
        (items as MutableList<Any?>).add(item)
    }

    /**
     * push, poll and the wait in pollWithTimeout share the monitor of this object. Each push wakes
     * all waiters.
     */
    @Synchronized
    fun push(node: Node) {
        // items is the tail and storage is the head. Both are null exactly when the queue is
        // empty.
        val tail = items as Node?
        if (tail != null) {
            tail.next = node
            items = node
        } else {
            // A head without a tail would break the rule that both are set or both are null.
            if (storage as Node? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            items = node
            storage = node
        }
        (this as java.lang.Object).notifyAll()
    }

    fun ensureCapacity(id: Int) {
        val s = storage as IntArray?
        if (s == null) {
            // Starts with at least 11 slots and always covers id. Empty slots hold -1. For
            // example, id 3 gives 11 slots and id 20 gives 21.
            storage = IntArray(maxOf(id, 10) + 1).also { Arrays.fill(it, -1) }
        } else if (id >= s.size) {
            var newSize = s.size
            // Size doubles until id fits: with 11 slots, id 30 grows the array to 22, then 44.
            // Only the added tail is set to -1.
            while (newSize <= id) newSize *= 2
            val grown = s.copyOf(newSize)
            Arrays.fill(grown, s.size, grown.size, -1)
            storage = grown
        }
    }

    fun invalidateFrom(position: Int) {
        val list = items as List<*>?
        if (list != null) {
            // Walking backward keeps removals from shifting indices not yet visited.
            for (index in list.size - 1 downTo 0) {
                if (((items as List<*>)[index] as u0_2).a >= position) {
                    (items as MutableList<Any?>).removeAt(index)
                }
            }
        }
        clearFrom(position)
    }

    fun findItemInRange(start: Int, end: Int, direction: Int): u0_2? {
        val list = items as List<*>? ?: return null
        val size = list.size
        for (index in 0 until size) {
            val item = (items as List<*>)[index] as u0_2
            val itemPosition = item.a
            // Items are sorted by a, so the first item at or past end ends the search.
            if (itemPosition >= end) {
                return null
            }
            // Direction 0 accepts any item. Otherwise an item matches on b, or when d is set.
            if (itemPosition >= start && (direction == 0 || item.b == direction || item.d)) {
                return item
            }
        }
        return null
    }

    fun getItem(position: Int): u0_2? {
        val list = items as List<*>? ?: return null
        for (index in list.size - 1 downTo 0) {
            val item = (items as List<*>)[index] as u0_2
            if (item.a == position) {
                return item
            }
        }
        return null
    }

    fun getLongValue(key: String): Long? {
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val database = storage as WorkDatabase
        database.b()
        val cursor = database.n(query, null)
        try {
            // Returns null both for a missing row and for a NULL column.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun insertPreference(preference: Preference) {
        val database = storage as WorkDatabase
        database.b()
        // k always runs in the finally block. p is reached only if insert does not throw.
        database.c()
        try {
            (items as EntityAdapter).insert(preference)
            database.p()
        } finally {
            database.k()
        }
    }

    // Clears entries from position up to the next stored item, or to the end if there is none.
    fun clearFrom(position: Int): Int {
        // -1 means nothing was cleared: there is no array, or position lies beyond it.
        val spans = storage as IntArray? ?: return -1
        if (position >= spans.size) {
            return -1
        }
        var end = -1
        if (items as List<*>? != null) {
            val item = getItem(position)
            if (item != null) {
                (items as MutableList<Any?>).remove(item)
            }
            val size = (items as List<*>).size
            var index = 0
            // The first item at or after position bounds the cleared range and is removed as well.
            while (index < size && ((items as List<*>)[index] as u0_2).a < position) {
                index++
            }
            if (index < size) {
                val next = (items as List<*>)[index] as u0_2
                (items as MutableList<Any?>).removeAt(index)
                end = next.a
            }
        }
        if (end == -1) {
            val all = storage as IntArray
            Arrays.fill(all, position, all.size, -1)
            // With no later item, everything to the end is cleared and the array size is returned.
            return (storage as IntArray).size
        }
        // end is inclusive. With position 3 and the next item at 7, slots 3 to 7 are cleared and 8
        // is returned.
        end++
        Arrays.fill(storage as IntArray, position, end, -1)
        return end
    }

    fun setState(state: A_2) {
        (storage as B_2).i(state)
        val isSuccess = state is w_2
        val future = items as SettableResult
        // Only success and failure states complete the future. Any other state is just published
        // to B_2.
        if (isSuccess) {
            future.set(state as w_2)
        } else if (state is u_2) {
            future.setException(state.k)
        }
    }

    fun offsetForAddition(position: Int, count: Int) {
        val spans = storage as IntArray?
        if (spans != null && position < spans.size) {
            val end = position + count
            // The array is grown first so the shifted copy fits.
            ensureCapacity(end)
            val grown = storage as IntArray
            // Inserting 2 at position 3 moves slots from 3 onward up by 2 and sets slots 3 and 4
            // to -1. The last count slots fall off the end.
            System.arraycopy(grown, position, grown, end, grown.size - position - count)
            Arrays.fill(storage as IntArray, position, end, -1)
            val list = items as List<*>?
            if (list != null) {
                for (index in list.size - 1 downTo 0) {
                    val item = (items as List<*>)[index] as u0_2
                    val itemPosition = item.a
                    if (itemPosition >= position) {
                        item.a = itemPosition + count
                    }
                }
            }
        }
    }

    fun offsetForRemoval(position: Int, count: Int) {
        val spans = storage as IntArray?
        if (spans != null && position < spans.size) {
            val end = position + count
            ensureCapacity(end)
            val grown = storage as IntArray
            // Removing 3 at position 2 pulls slot 5 down to 2 and sets the last 3 slots to -1.
            // Items at 2 to 4 are dropped, and an item at 6 becomes 3.
            System.arraycopy(grown, end, grown, position, grown.size - position - count)
            val cleared = storage as IntArray
            Arrays.fill(cleared, cleared.size - count, cleared.size, -1)
            val list = items as List<*>?
            if (list != null) {
                for (index in list.size - 1 downTo 0) {
                    val item = (items as List<*>)[index] as u0_2
                    val itemPosition = item.a
                    if (itemPosition >= position) {
                        if (itemPosition < end) {
                            (items as MutableList<Any?>).removeAt(index)
                        } else {
                            item.a = itemPosition - count
                        }
                    }
                }
            }
        }
    }

    fun onFontResult(result: FontResult) {
        val status = result.status
        val handler = items as Handler
        val callback = storage as FontCallback
        // Both outcomes are posted to the handler, so the callback runs on the handler's thread.
        if (status == 0) {
            handler.post(DispatchRunnable(callback, 3, result.value, false))
        } else {
            handler.post(ResultRunnable(status, 0, callback))
        }
    }

    @Synchronized
    fun poll(): Node? {
        val head = storage as Node?
        if (head != null) {
            storage = head.next
            // Taking the last node clears the tail too, keeping head and tail null together.
            if (storage == null) {
                items = null
            }
        }
        return head
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun pollWithTimeout(): Node? {
        // Waits at most 1000 ms, and only when the queue is empty. A push ends the wait early. The
        // result is still null if nothing arrived.
        if (storage as Node? == null) {
            (this as java.lang.Object).wait(1000)
        }
        return poll()
    }
}
