/*
 * Wraps a work spec id string, and toString returns the bare string.
 */
package work.ids

data class WorkSpecId(val value: String) {
    override fun toString(): String = value
}
