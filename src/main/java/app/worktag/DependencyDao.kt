package app.worktag

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.emoji2.text.n
import androidx.emoji2.text.v_2
import androidx.emoji2.text.w_2
import androidx.emoji2.text.y_2
import androidx.work.impl.WorkDatabase
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment
import compat.ScrollIndicators
import emoji.SpanFactory
import executor.TaskExecutor
import picker.LabelFormatter
import runtime.Processor
import runtime.WorkToken
import scroll.ScrollChangeListener
import solver.GoalRow
import solver.StringBuilders
import solver.Variable
import sql.SqlQuery
import strings.StringConcat
import java.util.ArrayList
import java.util.Calendar
import tasks.StopWorkTask

// One class serves several roles; kind tells which one an instance plays.
class DependencyDao(val kind: Int, var first: Any?, val second: Any?) : LabelFormatter, n, ScrollChangeListener {

    /**
     * Database role: first holds the WorkDatabase that the query methods cast and read.
     */
    constructor(database: WorkDatabase) : this(0, database, EntityAdapter(database, 0))

    constructor(row: GoalRow) : this(6, null, row)

    constructor(processor: Processor, workTaskExecutor: TaskExecutor) : this(2, processor, workTaskExecutor)

    /**
     * Both lists are read at the same index, so positions must be at least as long as colors.
     * Elements must be Int and Float or the casts throw.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) : this(
        1,
        IntArray(colors.size) { colors[it] as Int },
        FloatArray(colors.size) { positions[it] as Float },
    )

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

    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val query = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        // A null id binds SQL NULL, and "=" never matches NULL, so the list is then empty.
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = first as WorkDatabase
        database.b()
        val cursor = database.n(query, null)
        // The finally block closes the cursor and releases the query even if reading a row throws.
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun b(sequence: CharSequence, start: Int, end: Int, rasterizer: v_2): Boolean {
        // When bit 4 of c is set, no span is added, yet true is still returned.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        // The text is wrapped only once per instance. A Spannable is used as is; other text is
        // copied into a SpannableString.
        if (first as y_2? == null) {
            first = y_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        second as SpanFactory
        val span = w_2(rasterizer)
        (first as y_2).setSpan(span, start, end, 33)
        return true
    }

    override fun onScrollChanged(view: NestedScrollView, i: Int) {
        ScrollIndicators.update(view, first as View?, second as View?)
    }

    override fun getLabel(value: Int): String {
        val calendar = first as Calendar
        // Calendar field 2 is MONTH, which counts from zero, so a value counting from 1 is shifted
        // down: 1 becomes 0, January.
        calendar.set(2, value - 1)
        return (second as DateFragment).monthFormat.format(calendar.time)
    }

    fun hasNoUnfinishedPrerequisites(id: String?): Boolean {
        val query = SqlQuery.acquire(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = first as WorkDatabase
        database.b()
        val cursor = database.n(query, null)
        try {
            // COUNT(*)=0 yields 1 when no listed prerequisite has a state other than 2. A null id
            // matches no rows, so the count is 0 and the result is true. No row at all gives
            // false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun stopWork(workSpecId: WorkToken, reason: Int) {
        val task = StopWorkTask(first as Processor, workSpecId, false, reason)
        (second as TaskRunner).execute(task)
    }

    override fun getText(value: Int): String = StringConcat.concat(value, "")

    override fun getResult(): Any? = first as y_2?

    override fun getDescription(value: Int): String = StringConcat.concat(value, "")

    override fun toString(): String {
        when (kind) {
            6 -> {
                val variable = first as Variable?
                var s = "[ "
                if (variable != null) {
                    // strengths must hold at least nine entries, or this loop throws.
                    for (i in 0 until 9) {
                        s = StringBuilders.of(s).append((first as Variable).strengths[i]).append(" ").toString()
                    }
                }
                // The variable itself is appended after the bracket, and prints as "null" when
                // absent.
                return s + "] " + (first as Variable?)
            }
            else -> return super.toString()
        }
    }
}
