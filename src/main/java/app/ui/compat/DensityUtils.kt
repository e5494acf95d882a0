package app.ui.compat

import android.content.Context

/**
 * Shared density and pixel unit conversion helpers.
 */
object DensityUtils {
    /**
     * Converts a dimension in dp to pixels using the current display density.
     *
     * @param context Any [Context] used to access resources.
     * @param dp Value in dp to convert.
     * @return Equivalent value in pixels (rounded to nearest int)
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
