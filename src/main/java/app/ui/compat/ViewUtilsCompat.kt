/*
 * Groups View compatibility calls, a code-point-aware delete around the text cursor, and a dismiss
 * callback that resets interstitial ad state held in AdManager. Direct calls to newer View methods
 * record failure in companion flags: the first NoSuchMethodError turns the call off for the rest
 * of the process, and the methods then fall back to plain alpha or do nothing. Reflective lookups
 * of setFrame and mViewFlags run once and are cached even when they fail. Every instance shares
 * that companion state, and the kind passed to the constructor affects only dismiss.
 */
package app.ui.compat

import app.ads2.AdManager
import app.callbacks.DismissCallback

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Matrix
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.emoji2.text.EmojiSpan

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * View, text input, view model and callback helpers; [mKind] selects the
 * behaviour of the shared callbacks.
 */
class ViewUtilsCompat : DismissCallback, MenuPresenter.Callback {

    override fun onCloseMenu(menuEntry: MenuBuilder, value: Boolean) {}
    /**
     * Returning false reports that this callback did not handle the sub-menu.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean { return false }

    private fun notifyDataChanged() {}
    private fun resetState() {}
    private fun releaseResources() {}

    override fun onCancel() {}

    /**
     * mKind 6 clears interstitialAd and isInterstitialShowing. 7 clears only secondInterstitialAd.
     * Every other kind clears secondInterstitialAd and isInterstitialShowing.
     */
    override fun dismiss() {
        // mKind is set once in the constructor, so each instance always takes the same branch
        // here.
        when (mKind) {
            6 -> {
                AdManager.interstitialAd = null
                AdManager.isInterstitialShowing = false
            }
            7 -> {
                AdManager.secondInterstitialAd = null
            }
            else -> {
                AdManager.secondInterstitialAd = null
                AdManager.isInterstitialShowing = false
            }
        }
    }

    companion object {
        /**
         * The preferences store's step that runs each of its migrations, which this copy doesn't
         * hold (its continuation, app.coroutine.IteratorContinuation, resumes here); it refuses.
         */
        @JvmStatic
        fun runEach(items: Any?, action: Any?, continuation: Any?): Any? = throw UnsupportedOperationException("runEach")

        @JvmField
        var sInstance: ViewUtilsCompat? = null

        /**
         * Starts true and becomes false after the first NoSuchMethodError from transitionAlpha;
         * from then on both getTransitionAlpha and setTransitionAlpha use view.alpha.
         */
        @JvmField
        var sAlphaAvailable = true

        /**
         * Holds View.setFrame once it has been found by reflection; it stays null if the lookup
         * failed, and setLeftTopRightBottom then does nothing.
         */
        @JvmField
        var sSetFrameMethod: Method? = null

        /**
         * Set to true after the first lookup attempt, whether or not it succeeded, so the
         * reflective lookup runs at most once.
         */
        @JvmField
        var sSetFrameFetched = false

        /**
         * Holds View's mViewFlags field after fetchViewFlagsField succeeds; it stays null after a
         * failed lookup, and setViewVisibility then does nothing.
         */
        @JvmField
        var sViewFlagsField: Field? = null

        @JvmField
        var sViewFlagsFetched = false

        /**
         * Once false, transformMatrixToGlobal returns without changing the matrix;
         * sInverseMatrixAvailable plays the same role for transformMatrixToLocal.
         */
        @JvmField
        var sTransformMatrixAvailable = true

        @JvmField
        var sInverseMatrixAvailable = true

        /**
         * Deletes `start` units before and `end` units after a collapsed cursor, widened to cover
         * any EmojiSpan the range touches. Returns false for null input, negative counts, or a
         * missing or non-collapsed selection, and also when no EmojiSpan lies in the range, in
         * which case nothing is deleted.
         */
        @JvmStatic
        fun deleteSurroundingTextInCodePoints(ic: InputConnection?, editable: Editable?, start: Int, end: Int, preferPrecedence: Boolean): Boolean {
            // A null argument or a negative count skips everything and reaches the final return
            // false without touching the text.
            if (editable != null && ic != null && start >= 0 && end >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                // Selection offsets are -1 when there is no selection, and only a collapsed cursor
                // is handled.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    // With preferPrecedence, start and end count code points, so a surrogate pair
                    // counts as one; otherwise they count UTF-16 units.
                    if (preferPrecedence) {
                        // Step back over `start` code points; an unpaired surrogate yields -1
                        var remaining = Math.max(start, 0)
                        var textLength = editable.length
                        var newStart = -1
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            var position = selectionStart
                            var awaitingHighSurrogate = false
                            // Example: in "ab" + emoji pair at indices 2..3 with the cursor at 4
                            // and start 1, index 3 is a low surrogate (wait for the high one),
                            // index 2 completes the pair, and newStart becomes 2.
                            while (true) {
                                if (remaining == 0) {
                                    newStart = position
                                    break
                                }
                                position--
                                if (position < 0) {
                                    // Running past the start of the text gives 0, unless a low
                                    // surrogate is still waiting for its high half, which gives
                                    // -1.
                                    newStart = if (awaitingHighSurrogate) -1 else 0
                                    break
                                }
                                val ch = editable[position]
                                // Each break that leaves the loop without setting newStart keeps
                                // it at -1, so a broken surrogate pair makes the method return
                                // false.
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
                            // Example: with the cursor at 2 before a pair at 2..3 and end 1, the
                            // high surrogate moves position to 3, the low one finishes the code
                            // point, and newEnd becomes 4.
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
                                if (Character.isLowSurrogate(ch)) {
                                    break
                                }
                                position++
                                awaitingLowSurrogate = true
                            }
                        }
                        // Either walk failing on a broken pair or an offset out of range leaves -1
                        // and aborts with nothing deleted.
                        if (newStart == -1 || newEnd == -1) {
                            return false
                        }
                        selectionStart = newStart
                        selectionEnd = newEnd
                    } else {
                        // Plain unit counts are clamped to the text: a cursor at 3 with start 5
                        // gives 0, and the end never passes editable.length.
                        selectionStart = Math.max(selectionStart - start, 0)
                        selectionEnd = Math.min(selectionEnd + end, editable.length)
                    }
                    // The range grows to the full bounds of every EmojiSpan it overlaps, so a span
                    // is never partly deleted.
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                    // Example: the range 3..4 touching a span that covers 2..4 widens to 2..4, and
                    // several spans widen it to their union.
                    if (spans != null && spans.size > 0) {
                        var mutableStart = selectionStart
                        var mutableEnd = selectionEnd
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            mutableStart = Math.min(spanStart, mutableStart)
                            mutableEnd = Math.max(spanEnd, mutableEnd)
                        }
                        // The span bounds are clamped again so that delete always receives offsets
                        // inside the editable.
                        mutableStart = Math.max(mutableStart, 0)
                        mutableEnd = Math.min(mutableEnd, editable.length)
                        // The delete is wrapped in a batch edit so that it happens as one edit on
                        // the InputConnection.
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
         * The field name is looked up only while sViewFlagsFetched is false; a
         * NoSuchFieldException is logged, and the flag is still set so the lookup is not retried.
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
     * Calls the View method directly; a NoSuchMethodError clears sTransformMatrixAvailable, and
     * this call and all later calls then leave the matrix unchanged.
     */
    fun transformMatrixToGlobal(view: View, matrix: Matrix) {
        if (sTransformMatrixAvailable) {
            try {
                view.transformMatrixToGlobal(matrix)
            } catch (noSuchMethodError: NoSuchMethodError) {
                sTransformMatrixAvailable = false
            }
        }
    }

    /**
     * Same pattern as transformMatrixToGlobal, using sInverseMatrixAvailable and
     * View.transformMatrixToLocal.
     */
    fun transformMatrixToLocal(view: View, matrix: Matrix) {
        if (sInverseMatrixAvailable) {
            try {
                view.transformMatrixToLocal(matrix)
            } catch (noSuchMethodError: NoSuchMethodError) {
                sInverseMatrixAvailable = false
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is installed; the
     * signatures array of the returned PackageInfo is returned as is and may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Reads transitionAlpha while it is available; after a NoSuchMethodError this call and later
     * ones return the view's plain alpha instead.
     */
    fun getTransitionAlpha(view: View): Float {
        if (sAlphaAvailable) {
            try {
                return view.transitionAlpha
            } catch (noSuchMethodError: NoSuchMethodError) {
                sAlphaAvailable = false
            }
        }
        return view.alpha
    }

    fun isEmojiText(text: CharSequence?): Boolean {
        return text is EmojiSpan
    }

    /**
     * The first call looks up the private setFrame(int, int, int, int) by reflection and caches
     * it; later calls reuse it, or do nothing if it was not found.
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
            sSetFrameFetched = true
        }
        val method = sSetFrameMethod
        if (method != null) {
            try {
                // The four bounds are boxed into an argument array in the order left, top, right,
                // bottom that setFrame's parameters expect.
                val args = arrayOfNulls<Any>(4)
                args[0] = left
                args[1] = top
                args[2] = right
                args[3] = bottom
                method.invoke(view, *args)
            } catch (illegalAccessException: IllegalAccessException) {
                // Ignored
            } catch (invocationTargetException: InvocationTargetException) {
                // An exception thrown inside setFrame is rethrown unchecked with the original
                // cause, while an access failure is ignored.
                throw RuntimeException(invocationTargetException.cause)
            }
        }
    }

    /**
     * Returns right after a successful transitionAlpha write; only after a NoSuchMethodError does
     * it fall through and set the plain alpha.
     */
    fun setTransitionAlpha(view: View, alpha: Float) {
        if (sAlphaAvailable) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (noSuchMethodError: NoSuchMethodError) {
                sAlphaAvailable = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Writes the visibility straight into View's flags field, bypassing any setter; if the field
     * could not be found, nothing happens.
     */
    fun setViewVisibility(view: View, visibility: Int) {
        fetchViewFlagsField()
        val viewFlagsField = sViewFlagsField
        if (viewFlagsField != null) {
            try {
                val v = viewFlagsField.getInt(view)
                // Clears the visibility bits before applying the new value
                val clearVisibilityMask = -0xd
                // -0xd keeps every bit except 0x4 and 0x8; for example, flags 0x1C with visibility
                // 4 become 0x10 or 4, which is 0x14.
                viewFlagsField.setInt(view, visibility or (v and clearVisibilityMask))
            } catch (illegalAccessException: IllegalAccessException) {
                // ignored
            }
        }
    }

    /**
     * Fixed at construction; it selects the behaviour of dismiss.
     */
    val mKind: Int

    /**
     * This is the only constructor, so every instance has a kind.
     */
    constructor(kind: Int) {
        mKind = kind
    }

}
