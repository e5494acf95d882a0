/*
 * Pairs a tag string with a work spec id that may be null.
 */
package app.worktag

class WorkTag(
    @JvmField val tag: String,
    @JvmField val workSpecId: String?
)
