package app.listeners

import androidx.core.widget.NestedScrollView

/**
 * What a screen hears from its date wheel and its scrolling list.
 */
interface FragmentCallbacks {
    /** A date was picked; [month] is 1-based. */
    fun onDateSet(year: Int, month: Int, day: Int)

    /** The list was scrolled to [scrollY]. */
    fun afterScroll(view: NestedScrollView, scrollY: Int)
}
