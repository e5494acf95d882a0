package app.ui.compat

import actions.EditTextListener
import app.ads2.AdManager
import app.callbacks.DismissCallback
import app.coroutine.CallbackException
import app.coroutine.CollectingRunner
import app.coroutine.MenuCallback
import app.coroutine.SuspendAction
import emoji.EmojiSpan
import extras.CreationExtras
import factory.ViewModelFactoryImpl
import format.TimeFormatter
import holders.LifecycleHolder
import listeners.ViewHolderListener
import navigation.NavBackStackEntry
import navigation.NavDestination
import navigation.NavigationContext
import state.VisibilityState

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Matrix
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.appcompat.view.menu.x_2
import androidx.databinding.h_2
import androidx.databinding.o_2
import androidx.emoji2.text.w_2
import androidx.fragment.app.f0_2
import androidx.lifecycle.U_2
import androidx.lifecycle.X_2
import androidx.lifecycle.n
import androidx.transition.O_2
import androidx.transition.Q_2

import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.UUID

/**
 * View, text input, view model and callback helpers; [mKind] selects the
 * behaviour of the shared callbacks.
 */
class ViewUtilsCompat : DismissCallback, MenuCallback, x_2, androidx.customview.widget.c_2, androidx.customview.widget.d_2, X_2, ViewHolderListener, LifecycleHolder {

    override fun onValueEvent(stateId: Int, transition: Serializable?) {}
    override fun onStartEvent() {}
    override fun onCloseMenu(menuEntry: androidx.appcompat.view.menu.n, value: Boolean) {}
    override fun f(menu: androidx.appcompat.view.menu.n?): Boolean { return false }

    private fun notifyDataChanged() {}
    private fun resetState() {}
    private fun releaseResources() {}

    override fun onCancel() {
        val action = mKind
    }

    /**
     * mKind 6 clears interstitialAd and adShowing. 7 clears only pendingAd. Every other kind
     * clears pendingAd and adShowing.
     */
    override fun dismiss() {
        val action = mKind
        when (action) {
            6 -> {
                val ad = AdManager.interstitialAd
                AdManager.interstitialAd = null
                AdManager.adShowing = false
            }
            7 -> {
                val ad = AdManager.interstitialAd
                AdManager.pendingAd = null
            }
            else -> {
                val ad = AdManager.interstitialAd
                AdManager.pendingAd = null
                AdManager.adShowing = false
            }
        }
    }

    companion object {
        @JvmField
        var sInstance: ViewUtilsCompat? = null

        @JvmField
        var sAlphaAvailable = true

        @JvmField
        var sSetFrameMethod: Method? = null

        @JvmField
        var sSetFrameFetched = false

        @JvmField
        var sViewFlagsField: Field? = null

        @JvmField
        var sViewFlagsFetched = false

        @JvmField
        var sTransformMatrixAvailable = true

        @JvmField
        var sInverseMatrixAvailable = true

        /**
         * Collects EditTextListener entries through the runner, then invokes each in order. Every
         * entry runs even if an earlier one throws. The first failure is rethrown, with later ones
         * attached as suppressed.
         */
        @JvmStatic
        suspend fun runAllSuspending(items: List<Any?>, action: SuspendAction) {
            val collectedActions = ArrayList<EditTextListener>()
            val runner = CollectingRunner(items, collectedActions, null)
            action.invoke(runner)
            var executionError: Throwable? = null
            for (cancelAction in collectedActions) {
                try {
                    cancelAction.invoke()
                } catch (failure: Throwable) {
                    // The first failure stays primary; later ones are added to it.
                    executionError = executionError?.apply { addSuppressed(failure) } ?: failure
                }
            }
            executionError?.let { throw it }
        }

        @JvmStatic
        fun createBackStackEntry(context: Context?, destination: NavDestination, arguments: Bundle?,
                                  hostLifecycleState: n,
                                  navigationContext: NavigationContext?): NavBackStackEntry {
            // Each entry gets a fresh random UUID, so two entries for the same destination stay
            // distinct.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(context, destination, arguments, hostLifecycleState, navigationContext, id, null)
        }

        /**
         * Deletes `start` units before and `end` units after a collapsed cursor, widened to cover
         * any w_2 span the range touches. Returns false for null input, negative counts, or a
         * missing or non-collapsed selection, and also when no w_2 span lies in the range, in
         * which case nothing is deleted.
         */
        @JvmStatic
        fun deleteSurroundingTextInCodePoints(ic: InputConnection?, editable: Editable?, start: Int, end: Int, preferPrecedence: Boolean): Boolean {
            if (editable != null && ic != null && start >= 0 && end >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    // With preferPrecedence the counts are code points, so a surrogate pair counts
                    // once. Otherwise they count chars, clamped to the text bounds.
                    if (preferPrecedence) {
                        // Step back over `start` code points; an unpaired surrogate yields -1
                        var remaining = Math.max(start, 0)
                        var textLength = editable.length
                        var newStart = -1
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            var position = selectionStart
                            var awaitingHighSurrogate = false
                            while (true) {
                                if (remaining == 0) {
                                    newStart = position
                                    break
                                }
                                position--
                                if (position < 0) {
                                    // Running off the start halfway through a pair is malformed; a
                                    // clean run clamps to 0.
                                    newStart = if (awaitingHighSurrogate) -1 else 0
                                    break
                                }
                                val ch = editable[position]
                                // A low surrogate counts only together with the high surrogate
                                // before it. For example, in "a" plus one pair with the cursor at
                                // 3 and start 1, newStart is 1.
                                if (awaitingHighSurrogate) {
                                    if (!Character.isHighSurrogate(ch)) {
                                        break
                                    }
                                    remaining--
                                    awaitingHighSurrogate = false
                                    continue
                                }
                                if (!Character.isSurrogate(ch)) {
                                    remaining--
                                    continue
                                }
                                // A high surrogate reached first has no low surrogate after it, so
                                // newStart stays -1.
                                if (Character.isHighSurrogate(ch)) {
                                    break
                                }
                                awaitingHighSurrogate = true
                            }
                        }
                        // Step forward over `end` code points the same way
                        remaining = Math.max(end, 0)
                        textLength = editable.length
                        var newEnd = -1
                        if (selectionEnd >= 0 && textLength >= selectionEnd && remaining >= 0) {
                            var position = selectionEnd
                            var awaitingLowSurrogate = false
                            while (true) {
                                if (remaining == 0) {
                                    newEnd = position
                                    break
                                }
                                if (position >= textLength) {
                                    newEnd = if (awaitingLowSurrogate) -1 else textLength
                                    break
                                }
                                val ch = editable[position]
                                if (awaitingLowSurrogate) {
                                    if (!Character.isLowSurrogate(ch)) {
                                        break
                                    }
                                    remaining--
                                    position++
                                    awaitingLowSurrogate = false
                                    continue
                                }
                                if (!Character.isSurrogate(ch)) {
                                    remaining--
                                    position++
                                    continue
                                }
                                // A low surrogate with no high surrogate before it is malformed,
                                // so newEnd stays -1.
                                if (Character.isLowSurrogate(ch)) {
                                    break
                                }
                                position++
                                awaitingLowSurrogate = true
                            }
                        }
                        // Any malformed pair cancels the whole deletion, so a code point is never
                        // split.
                        if (newStart == -1 || newEnd == -1) {
                            return false
                        }
                        selectionStart = newStart
                        selectionEnd = newEnd
                    } else {
                        // Counts are chars here, for example cursor 5 with start 8 gives 0.
                        // Surrogates are not checked.
                        selectionStart = Math.max(selectionStart - start, 0)
                        selectionEnd = Math.min(selectionEnd + end, editable.length)
                    }
                    // The range grows to the full bounds of every w_2 span it overlaps, so a span
                    // is never partly deleted.
                    val spans = editable.getSpans(selectionStart, selectionEnd, w_2::class.java)
                    if (spans != null && spans.size > 0) {
                        var mutableStart = selectionStart
                        var mutableEnd = selectionEnd
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            mutableStart = Math.min(spanStart, mutableStart)
                            mutableEnd = Math.max(spanEnd, mutableEnd)
                        }
                        mutableStart = Math.max(mutableStart, 0)
                        mutableEnd = Math.min(mutableEnd, editable.length)
                        // Batching makes the input connection treat the delete as one edit.
                        ic.beginBatchEdit()
                        editable.delete(mutableStart, mutableEnd)
                        ic.endBatchEdit()
                        return true
                    }
                }
                return false
            }
            return false
        }

        /**
         * The field is looked up once. The fetched flag is set even when the field is missing, so
         * the lookup is not retried.
         */
        private fun fetchViewFlagsField() {
            val mViewFlags = "mViewFlags"
            if (!sViewFlagsFetched) {
                try {
                    sViewFlagsField = View::class.java.getDeclaredField(mViewFlags)
                    sViewFlagsField?.isAccessible = true
                } catch (noSuchFieldException: NoSuchFieldException) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
                }
                sViewFlagsFetched = true
            }
        }
    }

    /**
     * After the first NoSuchMethodError this and later calls leave matrix unchanged.
     */
    fun transformMatrixToGlobal(view: View, matrix: Matrix) {
        if (sTransformMatrixAvailable) {
            try {
                Q_2.b(view, matrix)
            } catch (noSuchMethodError: NoSuchMethodError) {
                sTransformMatrixAvailable = false
            }
        }
    }

    /**
     * After the first NoSuchMethodError this and later calls leave matrix unchanged.
     */
    fun transformMatrixToLocal(view: View, matrix: Matrix) {
        if (sInverseMatrixAvailable) {
            try {
                Q_2.c(view, matrix)
            } catch (noSuchMethodError: NoSuchMethodError) {
                sInverseMatrixAvailable = false
            }
        }
    }

    /**
     * The result depends only on mKind; modelClass is not consulted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : U_2> a(modelClass: Class<T>): T {
        return when (mKind) {
            23 -> f0_2(true) as T
            25 -> ViewModelFactoryImpl() as T
            else -> NavigationContext() as T
        }
    }

    /**
     * Never returns; every failure propagates to the caller.
     */
    override fun handleFailure(failure: CallbackException): Any? {
        throw failure
    }

    /**
     * Values below 10 get a "0" prefix: 7 gets "0", 12 gets none.
     */
    override fun d(value: Int): String {
        return TimeFormatter.prefixed(value, if (value < 10) "0" else "")
    }

    /**
     * Values below 1000 are raised by 1000: 5 becomes 1005 and 999 becomes 1999. Larger values
     * pass through unchanged.
     */
    override fun g(value: Int): String {
        return TimeFormatter.prefixed(if (value < 1000) value + 1000 else value, "")
    }

    /**
     * Values below 10 get a "0" prefix, as in d.
     */
    override fun h(value: Int): String {
        return TimeFormatter.prefixed(value, if (value < 10) "0" else "")
    }

    /**
     * extras is ignored and every kind delegates to a.
     */
    override fun <T : U_2> n(modelClass: Class<T>, extras: CreationExtras): T {
        return when (mKind) {
            23 -> a(modelClass)
            25 -> a(modelClass)
            else -> a(modelClass)
        }
    }

    fun createObserver(observable: androidx.databinding.n, callbackId: Int,
                       referenceQueue: ReferenceQueue<Any?>): o_2 {
        return androidx.databinding.l_2(observable, callbackId, referenceQueue).a
    }

    /**
     * Throws NameNotFoundException when no package has that name.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * After the first NoSuchMethodError the flag stays false and view.alpha is read directly.
     */
    fun getTransitionAlpha(view: View): Float {
        if (sAlphaAvailable) {
            try {
                return O_2.a(view)
            } catch (noSuchMethodError: NoSuchMethodError) {
                sAlphaAvailable = false
            }
        }
        return view.alpha
    }

    /**
     * overlay must be a VisibilityState, or the cast throws.
     */
    fun getCoordinate(overlay: Any): Int {
        return (overlay as VisibilityState).coordinate
    }

    fun isPending(overlay: Any): Boolean {
        return (overlay as VisibilityState).pending
    }

    /**
     * Tests only the runtime type of text itself; null gives false.
     */
    fun isEmojiText(text: CharSequence?): Boolean {
        return text is EmojiSpan
    }

    /**
     * Every value of what ends in registry.d(callback). For 1 to 4, arg must be non-null.
     */
    fun dispatchBindingCallback(observable: Any?, what: Int, sender: Any?, arg: Any?) {
        val registry = observable as androidx.databinding.m_2
        val callback = sender as h_2?
        val callbackArgs = arg as androidx.databinding.e_2?
        when (what) {
            1, 2, 3, 4 -> {
                val value = callbackArgs!!.a
                registry.d(callback)
            }
            else -> registry.d(callback)
        }
    }

    /**
     * Calls View's setFrame through reflection. A failed lookup makes every later call a no-op.
     * Access errors are dropped, and an exception thrown inside setFrame is rethrown wrapped in
     * RuntimeException.
     */
    fun setLeftTopRightBottom(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!sSetFrameFetched) {
            try {
                val method = View::class.java.getDeclaredMethod("setFrame",
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                sSetFrameMethod = method
                method.isAccessible = true
            } catch (noSuchMethodException: NoSuchMethodException) {
                Log.i("ViewUtilsApi19", "Failed to retrieve setFrame method", noSuchMethodException)
            }
            // Set even when the lookup fails, so the lookup is never repeated.
            sSetFrameFetched = true
        }
        val method = sSetFrameMethod
        if (method != null) {
            try {
                val args = arrayOfNulls<Any>(4)
                args[0] = left
                args[1] = top
                args[2] = right
                args[3] = bottom
                method.invoke(view, *args)
            } catch (illegalAccessException: IllegalAccessException) {
                // Ignored
            } catch (invocationTargetException: InvocationTargetException) {
                throw RuntimeException(invocationTargetException.cause)
            }
        }
    }

    /**
     * After the first NoSuchMethodError every call falls back to view.alpha.
     */
    fun setTransitionAlpha(view: View, alpha: Float) {
        if (sAlphaAvailable) {
            try {
                O_2.b(view, alpha)
                return
            } catch (noSuchMethodError: NoSuchMethodError) {
                sAlphaAvailable = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Writes visibility straight into View's mViewFlags field without calling setVisibility.
     * Nothing happens if the field is missing or cannot be accessed.
     */
    fun setViewVisibility(view: View, visibility: Int) {
        fetchViewFlagsField()
        val viewFlagsField = sViewFlagsField
        if (viewFlagsField != null) {
            try {
                val v = viewFlagsField.getInt(view)
                // Clears the visibility bits before applying the new value
                val clearVisibilityMask = -0xd
                viewFlagsField.setInt(view, visibility or (v and clearVisibilityMask))
            } catch (illegalAccessException: IllegalAccessException) {
                // ignored
            }
        }
    }

    /**
     * Fixed at construction; it selects the behaviour of dismiss, a and n.
     */
    val mKind: Int

    constructor(kind: Int) {
        mKind = kind
    }

}
