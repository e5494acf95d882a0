/*
 * Pairs a work spec id with the prerequisite id it depends on.
 */
package app.worktag

class Dependency(
    val workSpecId: String,
    val prerequisiteId: String,
)
