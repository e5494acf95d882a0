/*
 * One class serves three roles, set by what goes into storage and items. As an Operation, storage
 * is a MutableLiveData of states and items is a SettableFuture. setState publishes each state and
 * completes the future on success or failure. As an ad callback, storage is a FragmentActivity and
 * items is a HomeFragment, and a loaded native ad fills the fragment's content frame. As a
 * preference store, storage is a WorkDatabase and items is a Preference insertion adapter. Each
 * method casts both fields to its role's types, so mixing roles throws ClassCastException.
 */
package app.worktag

import app.ads2.AdManager
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.work.Operation
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import androidx.work.impl.utils.futures.SettableFuture
import app.callbacks.AdCallback
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HomeFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.google.common.util.concurrent.ListenableFuture

class WorkQueue(var storage: Any?, var items: Any?) : Operation, AdCallback {

    /**
     * The initial state goes through setState, so the live data holds it from the start.
     */
    constructor() : this(MutableLiveData<Operation.State>(), SettableFuture.create<Operation.State.SUCCESS>()) {
        setState(Operation.IN_PROGRESS)
    }

    /**
     * The MutableLiveData is handed out typed as LiveData, so callers can observe it but not post
     * to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getState() = storage as LiveData<Operation.State>

    @Suppress("UNCHECKED_CAST")
    override fun getResult() = items as ListenableFuture<Operation.State.SUCCESS>

    override fun onAdFailedToLoad() {}

    override fun onAdClicked() {}

    /**
     * A finishing, destroyed or recreating activity gets no ad view. The ad is destroyed so its
     * resources are released.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val activity: Activity = storage as FragmentActivity
        if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }
        val homeFragment = items as HomeFragment
        // The frame is made visible before AdManager fills it with the ad view.
        homeFragment.binding.contentFrame.visibility = View.VISIBLE
        val container = homeFragment.binding.contentFrame
        AdManager.populateNativeAdView(nativeAd, activity, container, true, AdManager.isHomeBigCardEnabled)
    }

    /**
     * Returns null both when no row has the key and when its long_value is NULL.
     */
    fun getLongValue(key: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database = storage as WorkDatabase
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            // moveToFirst is false when no row matches, and the check is cut short before the
            // column is read.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun insertPreference(preference: Preference) {
        val database = storage as WorkDatabase
        database.assertNotSuspendingTransaction()
        // endTransaction always runs in the finally block. setTransactionSuccessful is reached only
        // if insert does not throw.
        database.beginTransaction()
        try {
            (items as EntityInsertionAdapter<Preference>).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }


    /**
     * postValue can be called from any thread and delivers on the main thread later. If states
     * arrive in quick succession, observers may see only the latest.
     */
    fun setState(state: Operation.State) {
        @Suppress("UNCHECKED_CAST")
        (storage as MutableLiveData<Operation.State>).postValue(state)
        val isSuccess = state is Operation.State.SUCCESS
        @Suppress("UNCHECKED_CAST")
        val future = items as SettableFuture<Operation.State.SUCCESS>
        // Only success and failure states complete the future. Any other state is just published
        // to the live data.
        if (isSuccess) {
            // A SettableFuture completes at most once. Any set or setException after the first
            // completion has no effect.
            future.set(state as Operation.State.SUCCESS)
        } else if (state is Operation.State.FAILURE) {
            future.setException(state.throwable)
        }
    }
}
