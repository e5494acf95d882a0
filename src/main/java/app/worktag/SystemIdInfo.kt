/*
 * Holds the integer system id for one work spec id and generation.
 */
package app.worktag

data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int,
)
