/*
 * One class plays unrelated roles, chosen by its constructor and recorded in kind. Kind 0 holds a
 * WorkDatabase and a Dependency insertion adapter and runs the dependency queries. Kind 2 holds a
 * Processor and a TaskExecutor for stopping work. Kind 1 holds a color array and a matching
 * position array. getLabel expects a Calendar in first and a DateFragment in second, which only
 * the primary constructor can supply. Each method casts first and second to its own role's types,
 * so calling it on an instance built for another role throws ClassCastException.
 */
package app.worktag

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment
import picker.LabelFormatter
import java.util.ArrayList
import java.util.Calendar

// One class serves several roles; kind tells which one an instance plays.
class DependencyDao(val kind: Int, var first: Any?, val second: Any?) : LabelFormatter {

    /**
     * INSERT OR IGNORE skips a row that breaks a constraint instead of failing the whole insert.
     */
    constructor(database: WorkDatabase) : this(0, database, object : EntityInsertionAdapter<Dependency>(database) {
        override fun createQuery() = "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement?, entity: Dependency) {
            // Bind indexes are 1-based and follow the column list: 1 is work_spec_id and 2 is
            // prerequisite_id.
            statement!!.bindString(1, entity.workSpecId)
            statement.bindString(2, entity.prerequisiteId)
        }
    })

    constructor(processor: Processor, workTaskExecutor: TaskExecutor) : this(2, processor, workTaskExecutor)

    /**
     * positions must have at least as many entries as colors, or indexing throws. Each element
     * must be an Int or a Float, or the cast throws.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) : this(
        1,
        IntArray(colors.size) { colors[it] as Int },
        FloatArray(colors.size) { positions[it] as Float },
    )

    /**
     * The two colors sit at the ends of the range, 0.0 and 1.0.
     */
    constructor(startColor: Int, endColor: Int) : this(
        1,
        intArrayOf(startColor, endColor),
        floatArrayOf(0.0f, 1.0f),
    )

    constructor(startColor: Int, centerColor: Int, endColor: Int) : this(
        1,
        intArrayOf(startColor, centerColor, endColor),
        floatArrayOf(0.0f, 0.5f, 1.0f),
    )

    /**
     * Returns one entry per row that names id as its prerequisite, with null where work_spec_id is
     * null. A null id binds NULL, and prerequisite_id=NULL is never true in SQL, so the list is
     * then empty.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = first as WorkDatabase
        // This Room check throws if a suspending transaction is active, because the query below
        // runs synchronously on the calling thread.
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            // Close and release run even if reading throws, which returns the query object to
            // Room's pool.
            cursor.close()
            query.release()
        }
    }

    /**
     * The Calendar in first is changed in place, so its other fields, such as the year, also feed
     * the formatted text.
     */
    override fun getLabel(value: Int): String {
        val calendar = first as Calendar
        // MONTH counts from zero, so a value counting from 1 is shifted down: 1 becomes 0, January.
        calendar.set(Calendar.MONTH, value - 1)
        return (second as DateFragment).monthFormat.format(calendar.time)
    }

    /**
     * Counts this work's prerequisites whose workspec state is not 2. Zero makes the SQL yield 1,
     * and the method returns true. No dependencies also gives true. Prerequisite ids missing from
     * workspec are not counted.
     */
    fun hasNoUnfinishedPrerequisites(id: String?): Boolean {
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",
            1
        )
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = first as WorkDatabase
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The runnable goes to the executor's task thread, so the stop happens after this method
     * returns.
     */
    fun stopWork(workSpecId: StartStopToken, reason: Int) {
        val task = StopWorkRunnable(first as Processor, workSpecId, false, reason)
        (second as TaskExecutor).executeOnTaskThread(task)
    }

    /**
     * The number is returned as plain text: 7 gives "7".
     */
    override fun getText(value: Int): String = value.toString()

    override fun getDescription(value: Int): String = value.toString()

}
