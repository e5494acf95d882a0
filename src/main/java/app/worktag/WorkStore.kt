/*
 * Holds one of three unrelated kinds of state, picked by the constructor, and each method casts
 * the two shared fields to the types its own constructor stored. The no-argument form is a
 * registry of start/stop tokens keyed by work id, with every read and write synchronized on the
 * lock object in target. The token-array form evaluates a postfix expression against a map of
 * named constants. The calendar form formats picker months through the fragment's month format. A
 * method called on an instance built by another constructor fails its cast.
 */
package app.worktag

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment

import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import picker.DateFormatter
import stack.DecimalStack
import tokenizer.FunctionToken
import tokenizer.NumberToken
import tokenizer.OperatorToken
import tokenizer.Token
import tokenizer.VariableToken

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

class WorkStore : DateFormatter {
    @JvmField
    val target: Any

    @JvmField
    val store: Any

    /**
     * Registry mode: target is a fresh object used only as a lock, and store keeps tokens in
     * insertion order.
     */
    constructor() {
        target = Any()
        store = LinkedHashMap<WorkGenerationalId?, StartStopToken>()
    }

    /**
     * Expression mode: the tokens are kept in postfix order, and the map is preloaded with
     * constants that variable tokens can name.
     */
    constructor(tokens: Array<Token>) {
        target = tokens
        val variables = HashMap<String, BigDecimal>(4)
        variables.put("pi", BigDecimal(Math.PI))
        variables.put("\u03C0", BigDecimal(Math.PI))
        variables.put("\u03C6", BigDecimal(1.61803398874))
        variables.put("e", BigDecimal(Math.E))
        store = variables
    }

    constructor(calendar: Calendar, fragment: LoanFragment) {
        target = calendar
        store = fragment
    }

    /**
     * Reads under the same lock as the writers, so the answer reflects a completed put or remove.
     */
    fun contains(id: WorkGenerationalId?): Boolean {
        return synchronized(target) {
            (store as LinkedHashMap<WorkGenerationalId?, StartStopToken>).containsKey(id)
        }
    }

    /**
     * Walks the tokens once with a stack: numbers and variables are pushed, and operators and
     * functions pop their inputs and push the result. Example: tokens 2 3 + push 2, then 3; the
     * operator pops 3 as right and 2 as left and pushes 5, which is returned. Token types other
     * than 1, 2, 3 and 6 are skipped.
     */
    fun evaluate(): BigDecimal {
        val output_queue = DecimalStack()
        output_queue.items = arrayOfNulls<BigDecimal>(5)
        // top is the index of the last item, so -1 means empty and top + 1 is the item count.
        output_queue.top = -1

        for (token in target as Array<Token>) {
            when (token.type) {
                1 -> {
                    output_queue.push((token as NumberToken).value)
                }

                2 -> {
                    val operator = (token as OperatorToken).operator

                    // Checks the count before popping so a short stack gives a message naming the
                    // operator.
                    if (output_queue.top + 1 < operator.getNumOperands()) {
                        throw IllegalArgumentException("Invalid number of operands available for '" + operator.getSymbol() + "' operator")
                    }

                    if (operator.getNumOperands() == 2) {
                        // The right operand was pushed last, so it is popped first.
                        val rightArg = output_queue.pop()
                        val leftArg = output_queue.pop()
                        output_queue.push(operator.apply(leftArg, rightArg))
                    } else if (operator.getNumOperands() == 1) {
                        val arg = output_queue.pop()
                        output_queue.push(operator.apply(arg))
                    }
                }

                3 -> {
                    val function = (token as FunctionToken).function

                    if (output_queue.top + 1 < function.getNumArguments()) {
                        throw IllegalArgumentException("Invalid number of arguments available for '" + function.getName() + "' function")
                    }

                    val args = arrayOfNulls<BigDecimal>(function.getNumArguments())
                    // Filling from the end undoes the stack's reversal, so args[0] is the earliest
                    // pushed argument.
                    for (i in args.indices.reversed()) {
                        args[i] = output_queue.pop()
                    }

                    output_queue.push(function.apply(*args))
                }

                6 -> {
                    val variableName = (token as VariableToken).name
                    val variableValue = (store as HashMap<*, *>)[variableName] as BigDecimal?
                    if (variableValue == null) {
                        throw IllegalArgumentException("No value has been set for the setVariable '$variableName'.")
                    }

                    output_queue.push(variableValue)
                }
            }
        }

        // More than one item left means some operands were never consumed.
        if (output_queue.top + 1 > 1) {
            throw IllegalArgumentException("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.")
        }

        return output_queue.pop()
    }

    override fun formatMonth(month: Int): String {
        // A copy with day 1 set first, so a day 31 cannot roll the month over. MONTH is zero-based.
        val calendar = (target as Calendar).clone() as Calendar
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 1)
        return (store as LoanFragment).monthFormat.format(calendar.time)
    }

    /**
     * Returns the removed token, or null if the id was not registered.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        return synchronized(target) {
            (store as LinkedHashMap<WorkGenerationalId?, StartStopToken>).remove(id)
        }
    }

    override fun formatYear(value: Int): String {
        return value.toString()
    }

    override fun formatDay(value: Int): String {
        return value.toString()
    }

    /**
     * Collects matches first and removes them afterwards, since removing while iterating the
     * entries would break the iteration. The returned tokens keep registration order.
     */
    fun removeByWorkSpecId(workSpecId: String): List<StartStopToken> {
        return synchronized(target) {
            val tokens = store as LinkedHashMap<WorkGenerationalId?, StartStopToken>
            val matching = LinkedHashMap<WorkGenerationalId?, StartStopToken>()
            for (entry in tokens.entries) {
                if ((entry.key as WorkGenerationalId).workSpecId == workSpecId) {
                    matching.put(entry.key, entry.value)
                }
            }
            for (id in matching.keys) {
                (store as LinkedHashMap<WorkGenerationalId?, StartStopToken>).remove(id)
            }
            matching.values.toList()
        }
    }

    /**
     * Get-or-create under the lock, so concurrent callers with one id share a single token; a null
     * id that is not already present throws at the non-null assertion.
     */
    fun tokenFor(id: WorkGenerationalId?): StartStopToken {
        return synchronized(target) {
            val tokens = store as LinkedHashMap<WorkGenerationalId?, StartStopToken>
            var token = tokens.get(id)
            if (token == null) {
                token = StartStopToken(id!!)
                tokens.put(id, token)
            }
            token
        }
    }
}
