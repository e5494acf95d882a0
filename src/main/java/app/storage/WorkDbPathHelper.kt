package app.storage

import androidx.work.Logger

/**
 * Holds only shared constants and declares no instance members.
 */
abstract class WorkDbPathHelper {
    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

        // Side files SQLite keeps next to a database file
        @JvmField
        val SUFFIXES: Array<String> = arrayOf<String>(
            "-journal",
            "-shm",
            "-wal"
        )
    }
}
