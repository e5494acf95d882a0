/*
 * Evaluates calculator input text and formats numbers and monthly loan schedules for display.
 * evaluateExpression cuts the input to the prefix that findLastValidPosition accepts. It then
 * builds an exp4j expression with extra one-argument functions and a postfix '!' operator, whose
 * gamma, power and sine helpers do their own floating-point work. The BigDecimal result goes
 * either to formatToScientificNotation or to formatBigDecimal and then formatExpression, which
 * groups digits through formatNumber. countCommasBeforePosition and preventSplittingFunctionNames
 * compute offsets for positions in display text, and the three loan methods each return one
 * payment string per month; the class keeps no state, so calls need no order.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.util

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.SymbolModel
import net.objecthunter.exp4j.ExpressionBuilder
import gamma.GammaTable
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan
import net.objecthunter.exp4j.function.Function
import numeric.MathUtil
import numeric.ReducedArgument
import operators.Operator

class CalculatorUtil {

    // Whether the character is one of the arithmetic operators
    private fun isOperator(c: Char): Boolean {
        return "+-x÷".indexOf(c) >= 0
    }

    /**
     * Treats 'π' and 'e' as number-like tokens, so findLastValidPosition lets an expression end on
     * them just as it can end on a digit.
     */
    fun isOperator2(c: Char): Boolean {
        return c == 'π' || c == 'e'
    }

    /**
     * Returns the length of the longest prefix that may be handed to the evaluator, scanning left
     * to right. An operator only ever sets the position to its own index, so a trailing operator
     * is cut off. For "12+3-" the digits move the position to 1 and then 2, '+' sets 2, '3' sets 4
     * and '-' sets 4, giving "12+3". Characters outside the handled cases, such as '.', leave the
     * position alone, so "1.5" still yields 3 from its last digit.
     */
    private fun findLastValidPosition(expression: String): Int {
        var lastValidPos = 0
        var parenthesesBalance = 0
        var prevWasNumber = false  // Tracks if the previous character was a number

        for (i in expression.indices) {
            val char = expression[i]

            when {
                char == '(' -> {
                    parenthesesBalance++
                    lastValidPos = i + 1
                    prevWasNumber = false
                }

                char == ')' -> {
                    // A ')' with no open '(' ends the scan at once, so nothing from it onward is
                    // kept.
                    if (parenthesesBalance == 0) return lastValidPos
                    parenthesesBalance--
                    lastValidPos = i + 1
                    prevWasNumber = false
                }

                isOperator(char) -> {
                    // Inside parentheses neither operators nor digits move the position; only '(',
                    // ')' and '!' advance it there.
                    if (prevWasNumber && parenthesesBalance == 0) {
                        lastValidPos = i
                    }
                    prevWasNumber = false
                }

                char.isDigit() || isOperator2(char) -> {
                    prevWasNumber = true
                    if (parenthesesBalance == 0) lastValidPos = i + 1
                }

                char == '!' -> {  // Handle factorials
                    lastValidPos = i + 1
                    prevWasNumber = false
                }
            }
        }

        return lastValidPos
    }

    /**
     * Adds the commas before the position to the opener's length minus one for each function
     * opener in that text. "cos(", "tan(" and "sin(" add 3, "lg(" and "In(" add 2, and "^(" and
     * "√(" add 1. For "1,234+cos(" with position 10 the cleaned text is "1,234+c", giving 1 + 3 =
     * 4.
     */
    fun countCommasBeforePosition(formattedString: String, position: Int): Int {
        // A position of -1 passes straight through as -1 instead of reaching substring, which
        // would throw on it.
        if (position == -1) {
            return -1
        }

        val textBeforePosition = formattedString.substring(0, position)

        // Each opener collapses to a single marker character so the counts below can weight it;
        // the weights apply to every c, t, d, l, i, ^ and √ left in the cleaned text.
        val textBeforePositionCleaned = textBeforePosition
            .replace("cos(", "c")
            .replace("tan(", "t")
            .replace("sin(", "d")
            .replace("lg(", "l")
            .replace("In(", "i")
            .replace("^(", "^")
            .replace("√(", "√")

        var count = textBeforePositionCleaned.count { it == ',' }
        count += textBeforePositionCleaned.count { it == 'c' } * 3
        count += textBeforePositionCleaned.count { it == 't' } * 3
        count += textBeforePositionCleaned.count { it == 'd' } * 3
        count += textBeforePositionCleaned.count { it == 'l' } * 2
        count += textBeforePositionCleaned.count { it == 'i' } * 2
        count += textBeforePositionCleaned.count { it == '^' }
        count += textBeforePositionCleaned.count { it == '√' }

        return count
    }

    /**
     * Builds an equal-principal schedule: each month pays a fixed principal share plus interest on
     * the balance still owed. totalMonths must parse as an integer, and "0" makes the first
     * division throw ArithmeticException.
     */
    fun calculateEqualPrincipalPayment(
        totalLoan: BigDecimal,
        annualRate: BigDecimal,
        totalMonths: String
    ): List<String> {
        // Calculate the fixed monthly principal repayment amount
        val totalMonthsBigDecimal =
            BigDecimal(totalMonths).setScale(2)  // Convert totalMonths to BigDecimal and scale to 2 decimal places
        // divide with only a rounding mode keeps the dividend's scale, so the share has
        // totalLoan's scale: 1200 over 12.00 gives 100, and 1000 over 12.00 gives 83.
        val rawMonthlyPayment =
            totalLoan.divide(totalMonthsBigDecimal, RoundingMode.HALF_EVEN)  // Calculate monthly payment

        // Create a list to store monthly total payments
        val monthlyPayments = mutableListOf<String>()

        // Loop through each month to calculate the total payment (fixed principal + decreasing interest)
        for (month in 1..totalMonths.toInt()) {
            // Calculate the interest for the current month based on the remaining principal
            val remainingPrincipal =
                totalLoan.subtract(BigDecimal(month - 1).multiply(rawMonthlyPayment))
                    .multiply(annualRate)
            // The value named remainingPrincipal already includes the annual rate, so dividing by
            // 12 gives one month's interest. With 1200, 0.12 and "12", month 1 is 1200 × 0.12 / 12
            // = 12.00, for a total of 112.00. Month 2 is 1100 × 0.12 / 12 = 11.00, for a total of
            // 111.00.
            val rawMonthlyInterestPayment = remainingPrincipal.divide(BigDecimal(12), RoundingMode.HALF_EVEN)

            // Calculate the total payment (fixed principal + interest)
            val totalPayment = rawMonthlyPayment.add(rawMonthlyInterestPayment).toString()

            monthlyPayments.add(totalPayment)
        }

        return monthlyPayments
    }

    /**
     * Builds an equal-installment schedule in which every month pays P × r × (1 + r)^n / ((1 +
     * r)^n − 1), with r the monthly rate. At a zero rate the loan is instead split evenly, and the
     * last month takes whatever rounding left over.
     */
    fun calculateEqualPrincipalTotal(
        totalLoan: BigDecimal,
        annualRate: BigDecimal,
        totalMonths: String,
    ): List<String> {
        // The monthly rate is fixed to 10 decimal places, so (1 + r)^n carries 10 × n places, and
        // the installment keeps the dividend's many places through the division.
        val monthlyInterestRate =
            annualRate.divide(BigDecimal(12), 10, RoundingMode.HALF_UP)
        // A zero rate would make (1 + r)^n − 1 zero and the division below throw, so it takes the
        // plain split instead.
        val rawMonthlyPayment: BigDecimal = if (annualRate.toDouble() == 0.0) {
            totalLoan.divide(BigDecimal(totalMonths), RoundingMode.HALF_EVEN)
        } else {
            val compoundFactor = (monthlyInterestRate + BigDecimal.ONE).pow(totalMonths.toInt())
            totalLoan
                .multiply(monthlyInterestRate)
                .multiply(compoundFactor)
                .divide(
                    compoundFactor.subtract(BigDecimal.ONE),
                    RoundingMode.HALF_EVEN
                )
        }


        val monthlyPayments = mutableListOf<String>()

        for (month in 1..totalMonths.toInt()) {
            if (month == totalMonths.toInt()) {
                // Zero-rate example with 1000 and "3": 1000 / 3 keeps scale 0 and gives 333, so
                // months 1 and 2 pay 333 and month 3 pays 1000 − 333 × 2 = 334.
                if (annualRate.toDouble() == 0.0) {
                    val totalPayment =
                        totalLoan.subtract(rawMonthlyPayment.multiply(BigDecimal(month - 1))).toString()
                    monthlyPayments.add(totalPayment)
                } else {
                    val totalPayment = rawMonthlyPayment.toString()
                    monthlyPayments.add(totalPayment)
                }
            } else {
                val totalPayment = rawMonthlyPayment.toString()
                monthlyPayments.add(totalPayment)
            }
        }

        return monthlyPayments
    }

    /**
     * Builds an interest-only schedule: each month pays P × r, and the final month also repays the
     * whole principal.
     */
    fun calculateTotal(
        totalLoan: BigDecimal,
        annualRate: BigDecimal,
        totalMonths: String,
    ): List<String> {
        val monthlyInterestRate =
            annualRate.divide(BigDecimal(12), 10, RoundingMode.HALF_UP)

        // Multiplying by totalMonths and dividing by it again gives back P × r at the same scale.
        // With 1200, 0.12 and "12", r is 0.0100000000, so every month but the last shows
        // 12.0000000000 and the last shows 1212.0000000000.
        val rawMonthlyPayment = monthlyInterestRate
            .multiply(totalLoan)  // P * r
            .multiply(BigDecimal(totalMonths))  // P * r * t
            .divide(BigDecimal(totalMonths), RoundingMode.HALF_EVEN)  // P * r * t / t

        val monthlyPayments = mutableListOf<String>()

        for (month in 1..totalMonths.toInt()) {
            if (month == totalMonths.toInt()) {
                // toPlainString keeps this sum out of exponent notation, while the other months
                // use toString.
                val totalPayment = rawMonthlyPayment.add(totalLoan).toPlainString()
                monthlyPayments.add(totalPayment)
            } else {
                val totalPayment = rawMonthlyPayment.toString()
                monthlyPayments.add(totalPayment)
            }
        }

        return monthlyPayments
    }

    /**
     * Records each '+', '-', '/' and '*' in order of position, as a SymbolModel built from the
     * code 0 to 3 (in that order) and the character's index. Other characters, 'x' and '÷'
     * included, are skipped.
     */
    fun findOperators(str: String): List<SymbolModel> {
        val operators = mutableListOf<SymbolModel>()
        val len = str.length

        for (i in 0 until len) {
            when {
                str[i] == '+' -> operators.add(SymbolModel(0, i))
                str[i] == '-' -> operators.add(SymbolModel(1, i))
                str[i] == '/' -> operators.add(SymbolModel(2, i))
                str[i] == '*' -> operators.add(SymbolModel(3, i))
            }
        }

        return operators
    }

    // Moves a position that falls inside a function name to just after that name
    fun preventSplittingFunctionNames(text: String, start: Int): Int {
        val functionNames = listOf("cos(", "tan(", "sin(", "lg(", "^(", "In(", "√(")
        for (function in functionNames) {
            // lastIndexOf searches backward from start, so it finds the nearest occurrence of the
            // name beginning at or before start.
            val pos = text.lastIndexOf(function, start)
            // Only a start strictly inside a name is moved; names are tried in list order and the
            // first hit wins. For "2+cos(30" with start 4, "cos(" is found at 2, and 4 lies
            // between 2 and 6, so 6 is returned.
            if (pos != -1 && start > pos && start < pos + function.length) {
                return pos + function.length
            }
        }
        return start
    }

    /**
     * Rewrites every run of digits, with an optional fraction, through formatNumber and copies all
     * other text unchanged, so "1234.5+67890" becomes "1,234.5+67,890".
     */
    fun formatExpression(expression: String): String {
        // The pattern allows at most one '.', so formatNumber never gets more than two parts from
        // here.
        val pattern = Pattern.compile("""\d+(\.\d+)?""")
        var matcher: Matcher? = pattern.matcher(expression)
        if (matcher!!.find(0)) else matcher = null

        // Return the input expression as is if no match is found
        if (matcher == null) {
            return expression
        }

        // Create a result string with the approximate length of the input expression
        val result = StringBuilder(expression.length)

        // Initialize the offset and start position for the match
        var prevEndOffset = 0
        var start: Int

        do {
            // Get the range of the current match
            val range: IntRange = matcher!!.start() until matcher.end()
            val matchValue = matcher.group()

            // Format the current match
            val formattedValue = formatNumber(matchValue)

            // Append the characters between the previous match and the current match (exclusive)
            result.append(expression, prevEndOffset, range.first)

            // Append the formatted value for the current match
            result.append(formattedValue)

            // Update prevEndOffset to the index after the current match
            prevEndOffset = range.last + 1

            // Step past an empty match so the search always advances
            start = if (matcher.end() != matcher.start()) matcher.end() else matcher.end() + 1
            // Each later match comes from a fresh matcher that searches from start, and once start
            // passes the end of the text the loop stops.
            if (start <= expression.length) {
                val pattern = matcher.pattern()
                val nextMatcher = pattern.matcher(expression)
                matcher = if (nextMatcher.find(start)) nextMatcher else null
            } else {
                // No more matches found
                matcher = null
            }
        } while (prevEndOffset < expression.length && matcher != null)

        // Append any remaining portion of the input expression that comes after the last match
        if (prevEndOffset < expression.length) {
            result.append(expression, prevEndOffset, expression.length)
        }

        // Return the formatted expression
        return result.toString()
    }

    // Function to format a single number with commas
    fun formatNumber(number: String): String {
        // Only the integer part is grouped; the fraction is kept verbatim, so "1234.5000" becomes
        // "1,234.5000". The grouping character is always ',', whatever the default locale. Non-digit
        // input throws NumberFormatException.
        val parts = number.split(".")

        val integerPart = parts[0]
        val formattedInteger = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US)).format(integerPart.toBigInteger())

        // With no '.' the whole string is parsed and grouped, so "1234567" gives "1,234,567".
        return if (parts.size > 1) {
            "$formattedInteger.${parts[1]}"
        } else {
            DecimalFormat("#,###", DecimalFormatSymbols(Locale.US)).format(number.toBigInteger())
        }
    }

    /**
     * Only delegates to evaluateExpression with the same arguments.
     */
    fun formatResult(expressionStr: String, d: Int): String {
        return evaluateExpression(expressionStr, d)
    }

    /**
     * Returns "" whenever parsing, evaluation or formatting throws, since every Exception is
     * caught below. Otherwise d is the most decimals shown in the non-scientific form.
     */
    fun evaluateExpression(expressionStr: String, d: Int): String {
        val lastValidPosition = findLastValidPosition(expressionStr)

        return try {
            // Registered under the name "t", it returns its argument divided by 100, passed
            // through a double, so t(50) gives 0.5.
            val cosFunction = object : Function("t", 1) {
                override fun apply(vararg args: BigDecimal): BigDecimal {
                    val result = args[0].toDouble() / 100
                    return BigDecimal(result)
                }
            }

            val cosFunction1 = object : Function("cosP", 1) {
                override fun apply(vararg args: BigDecimal): BigDecimal {
                    val valueInDegrees = args[0]
                    val piValue = BigDecimal(Math.PI).divide(BigDecimal("180"), RoundingMode.HALF_EVEN)
                    val valueInRadians = valueInDegrees.multiply(piValue)
                    val cosineValue = cos(valueInRadians.toDouble())
                    return BigDecimal(cosineValue)
                }
            }

            val tanFunction = object : Function("tanP", 1) {
                override fun apply(vararg args: BigDecimal): BigDecimal {
                    val valueInDegrees = args[0]
                    val piValue = BigDecimal(Math.PI).divide(BigDecimal("180"), RoundingMode.HALF_EVEN)
                    val valueInRadians = valueInDegrees.multiply(piValue)
                    val cosineValue = tan(valueInRadians.toDouble())
                    return BigDecimal(cosineValue)
                }
            }

            val sinFunction = object : Function("sinP", 1) {
                override fun apply(vararg args: BigDecimal): BigDecimal {
                    val valueInDegrees = args[0]
                    val piValue = BigDecimal(Math.PI).divide(BigDecimal("180"), RoundingMode.HALF_EVEN)
                    val valueInRadians = valueInDegrees.multiply(piValue)
                    val cosineValue = sin(valueInRadians.toDouble())
                    return BigDecimal(cosineValue)
                }
            }

            val customFunctions = arrayListOf<Function>(
                cosFunction, // t
                cosFunction1, // cosP
                tanFunction, // tanP
                sinFunction, // sinP
            )

            // Only the prefix from findLastValidPosition is parsed, so in "5+" the trailing
            // operator is dropped and "5" is evaluated.
            val trimmedExpressionStr = expressionStr.substring(0, lastValidPosition)
            val builder = ExpressionBuilder(trimmedExpressionStr)

            for (customFunction in customFunctions) {
                // Each function is stored under its own name, so the expression calls them as
                // t(...), cosP(...), tanP(...) and sinP(...).
                builder.functions.put(customFunction.name, customFunction)
            }

            // Add '!' factorial operator, n! = gamma(n + 1)
            val factorialOperator = object : Operator("!", 1, 1000, true) {
                // At a pole gamma returns NaN, and BigDecimal.valueOf(NaN) throws
                // NumberFormatException. So (-1)!, which asks for gamma(0), ends in the catch
                // below and yields "".
                override fun apply(vararg args: BigDecimal): BigDecimal {
                    val arg = args[0].toDouble() + 1
                    return BigDecimal.valueOf(gamma(arg))
                }

                // Gamma function: products for small arguments, Lanczos approximation otherwise
                fun gamma(z: Double): Double {
                    // Round to the nearest integer, ties to even
                    var rounded: Double
                    // Rounds z to the nearest integer, ties to even, so the pole test below can
                    // compare z with it. Beyond the literal bound, or for NaN, z is kept as it is.
                    if (z.isNaN() || z >= 4.503599627370496E15 || z <= -4.503599627370496E15) {
                        rounded = z
                    } else {
                        var floor = z.toLong()
                        // toLong truncates toward zero, so a negative non-integer steps down by
                        // one to reach its floor: -1.3 gives -2.
                        if (z < 0.0 && floor.toDouble() != z) {
                            floor -= 1L
                        }
                        // A floor of 0 becomes 0 × z, a zero that carries z's sign.
                        rounded = if (floor == 0L) floor * z else floor.toDouble()
                    }
                    val fraction = z - rounded
                    // Ties go to even: 2.5 stays 2.0 and 3.5 becomes 4.0. -1.3 has fraction 0.7,
                    // so it rises from -2.0 to -1.0.
                    if (fraction > 0.5) {
                        rounded = if (rounded == -1.0) -0.0 else rounded + 1.0
                    } else if (!(fraction < 0.5) && (rounded.toLong() and 1L) != 0L) {
                        rounded += 1.0
                    }

                    val result: Double
                    if (z == rounded && z <= 0.0) {
                        // Poles at zero and the negative integers
                        result = Double.NaN
                    } else {
                        // Clearing the sign bit gives |z|. A NaN z also fails the test below and
                        // ends as NaN through that branch.
                        val absZ = Double.fromBits(z.toRawBits() and Long.MAX_VALUE)
                        if (!(absZ <= 20.0)) {
                            val y = absZ + 4.7421875 + 0.5
                            // For |z| above 20, y is |z| plus fixed offsets, and scaledPower is a
                            // constant over |z| times y^(|z| + 0.5) from the power helper.
                            val scaledPower = 2.5066282746310007 / absZ * power(y, absZ + 0.5)
                            val scaledExp = MathUtil.exp(-y, 0.0) * scaledPower
                            var sum = 0.0
                            var i = 14
                            while (i > 0) {
                                // Adds LANCZOS[i] / (i + |z|) for i from 14 down to 1, then
                                // LANCZOS[0] after the loop, so the table needs at least 15
                                // entries.
                                sum = GammaTable.LANCZOS[i] / (i + absZ) + sum
                                i--
                            }
                            val gammaAbs = scaledExp * (sum + GammaTable.LANCZOS[0])
                            // Reflection formula for non-positive arguments
                            result = if (z > 0.0) {
                                gammaAbs
                            } else {
                                -3.141592653589793 / (z * sine(3.141592653589793 * z) * gammaAbs)
                            }
                        } else if (z >= 1.0) {
                            // For 1 ≤ z ≤ 20, z is lowered by steps of one until it is at most
                            // 2.5, multiplying in each new value. z = 6 (that is, 5!) passes t =
                            // 5, 4, 3, 2 and builds product 120, then divides by invGamma1pm1(1.0)
                            // + 1.
                            var t = z
                            var product = 1.0
                            while (t > 2.5) {
                                t -= 1.0
                                product *= t
                            }
                            result = product / (GammaTable.invGamma1pm1(t - 1.0) + 1.0)
                        } else {
                            // For z below 1 with |z| ≤ 20, z is raised by steps of one until it is
                            // at least -0.5, multiplying product by each new value. z = -1.5 goes
                            // to t = -0.5 with product -1.5 × -0.5 = 0.75.
                            var t = z
                            var product = z
                            while (t < -0.5) {
                                t += 1.0
                                product *= t
                            }
                            result = 1.0 / ((GammaTable.invGamma1pm1(t) + 1.0) * product)
                        }
                    }
                    return result
                }

                // base raised to exponent, computed in extended precision
                private fun power(base: Double, exponent: Double): Double {
                    // Any base to the power 0 gives 1.0 here, NaN and infinity included.
                    if (exponent == 0.0) {
                        return 1.0
                    }
                    val exponentBits = exponent.toRawBits()
                    // Reads the IEEE 754 biased exponent (bits 52 to 62) and fraction (low 52
                    // bits) of both arguments. Biased 2047 marks infinity or NaN, and 1023 with a
                    // zero fraction means exactly ±1.
                    val exponentExp = ((exponentBits and 0x7ff0000000000000L) shr 52).toInt()
                    val exponentMantissa = exponentBits and 0xfffffffffffffL
                    val baseBits = base.toRawBits()
                    val baseExp = ((baseBits and 0x7ff0000000000000L) shr 52).toInt()
                    val baseMantissa = baseBits and 0xfffffffffffffL

                    // A biased exponent above 1085 means |exponent| is at least 2^63, too large
                    // for the integral path below.
                    if (exponentExp > 1085) {
                        // Huge, infinite or NaN exponent
                        return if (exponentExp == 2047 && exponentMantissa != 0L || baseExp == 2047 && baseMantissa != 0L) {
                            Double.NaN
                        } else if (baseExp == 1023 && baseMantissa == 0L) {
                            if (exponentExp == 2047) Double.NaN else 1.0
                        } else if ((exponent > 0.0) xor (baseExp < 1023)) {
                            Double.POSITIVE_INFINITY
                        } else {
                            0.0
                        }
                    }

                    // An exponent of magnitude at least 1 is tested for being a whole number. From
                    // biased 1075 up every representable value is whole, and below that the bits
                    // under the binary point must all be zero.
                    if (exponentExp >= 1023) {
                        // Integral exponents are handled separately
                        val fullMantissa = exponentMantissa or 0x10000000000000L
                        if (exponentExp >= 1075) {
                            val integral = fullMantissa shl (exponentExp - 1075)
                            return MathUtil.pow(base, if (exponent < 0.0) -integral else integral)
                        }
                        val shift = 1075 - exponentExp
                        // Example: 3.0 has biased exponent 1024, so shift is 51. Its full
                        // significand has only bits 52 and 51 set and its low 51 bits are zero, so
                        // 3 is passed to MathUtil.pow as a long.
                        if ((fullMantissa and (-1L shl shift)) == fullMantissa) {
                            val integral = fullMantissa shr shift
                            return MathUtil.pow(base, if (exponent < 0.0) -integral else integral)
                        }
                    }

                    // From here on the exponent is never a whole number.
                    if (base == 0.0) {
                        return if (exponent < 0.0) Double.POSITIVE_INFINITY else 0.0
                    }
                    if (baseExp == 2047) {
                        return if (baseMantissa != 0L) {
                            Double.NaN
                        } else if (!(exponent < 0.0)) {
                            Double.POSITIVE_INFINITY
                        } else {
                            0.0
                        }
                    }
                    // A negative base with a non-whole exponent has no real result, hence NaN.
                    if (base < 0.0) {
                        return Double.NaN
                    }

                    // Split the exponent into high and low parts
                    val splitter = exponent * 1.073741824E09
                    val exponentHigh = exponent + splitter - splitter
                    val exponentLow = exponent - exponentHigh
                    val logParts = DoubleArray(2)
                    // MathUtil.log fills logParts with two parts, which the code below treats as
                    // the sum logA + logB.
                    val logValue = MathUtil.log(base, logParts)
                    if (logValue.isInfinite()) {
                        return logValue
                    }
                    val logA = logParts[0]
                    val logB = logParts[1]
                    val logSplitter = 1.073741824E09 * logA
                    val logHigh = logA + logSplitter - logSplitter
                    // The log is split the same way: logHigh keeps a short significand and logLow
                    // holds the rest of logA plus logB.
                    val logLow = logA - logHigh + logB
                    val productHigh = logHigh * exponentHigh
                    val productLow = logLow * exponentLow + (exponentHigh * logLow + logHigh * exponentLow)
                    val product = productHigh + productLow
                    // productError recovers what rounding lost when adding productHigh and
                    // productLow. It is passed to MathUtil.exp as the small second argument,
                    // through a fifth-degree polynomial in itself.
                    val productError = -(product - productHigh - productLow)
                    return MathUtil.exp(
                        product,
                        productError * ((((0.008333333333333333 * productError + 0.041666666666666664) * productError
                                + 0.16666666666666666) * productError + 0.5) * productError + 1.0)
                    )
                }

                // Sine with argument reduction modulo pi/2
                private fun sine(x: Double): Double {
                    // Works on |x| and records the sign in negative, which later flips the
                    // quadrant.
                    var negative = false
                    var xa = x
                    if (x < 0.0) {
                        xa = -x
                        negative = true
                    }
                    // A zero returns itself with its sign, read from the raw bits because -0.0 <
                    // 0.0 is false.
                    if (xa == 0.0) {
                        return if (x.toRawBits() < 0L) -0.0 else 0.0
                    }
                    if (xa.isNaN() || xa == Double.POSITIVE_INFINITY) {
                        return Double.NaN
                    }

                    var quadrant = 0
                    var xb = 0.0
                    // Arguments above this literal bound are reduced against the RECIP_2PI bit
                    // table instead of through ReducedArgument.
                    if (xa > 3.294198E06) {
                        // Reduce large arguments using the bits of 2/pi
                        val bits = xa.toRawBits()
                        // exponent is the unbiased exponent plus one, and inputBits holds the
                        // 53-bit significand with its leading bit moved to bit 63. index picks the
                        // 64-bit table word to start from, and shift is the bit offset within it.
                        val exponent = ((bits shr 52) and 0x7ffL).toInt() - 1022
                        val inputBits = ((bits and 0xfffffffffffffL) or 0x10000000000000L) shl 11
                        val index = exponent shr 6
                        val shift = exponent - (index shl 6)
                        val table = MathUtil.RECIP_2PI
                        val tableHigh: Long
                        val tableMid: Long
                        val tableLow: Long
                        if (shift != 0) {
                            // tableHigh, tableMid and tableLow are three consecutive 64-bit
                            // windows of the table, each starting shift bits further in. At index
                            // 0 there is no earlier word, so the high window starts from zero.
                            val high = if (index == 0) 0L else table[index - 1] shl shift
                            tableHigh = high or (table[index] ushr (64 - shift))
                            tableMid = (table[index] shl shift) or (table[index + 1] ushr (64 - shift))
                            tableLow = (table[index + 1] shl shift) or (table[index + 2] ushr (64 - shift))
                        } else {
                            tableHigh = if (index == 0) 0L else table[index - 1]
                            tableMid = table[index]
                            tableLow = table[index + 1]
                        }

                        // Multiply the input bits by the table bits, keeping carries
                        val inHigh = inputBits ushr 32
                        val inLow = inputBits and 0xffffffffL
                        val midHigh = tableMid ushr 32
                        val midLow = tableMid and 0xffffffffL
                        val lowLow = inLow * midLow
                        val lowHigh = midHigh * inLow
                        val highLow = midLow * inHigh
                        var prodA = lowLow + (highLow shl 32)
                        var prodB = inHigh * midHigh + (highLow ushr 32)
                        var signA = (lowLow and Long.MIN_VALUE) != 0L
                        var signB = (highLow and 0x80000000L) != 0L
                        var signC = (prodA and Long.MIN_VALUE) != 0L
                        // The wide product is built from 32-bit halves. An add carries out of bit
                        // 63 when both addends have the top bit set, or when one does and the sum
                        // does not, and each such carry goes into prodB. signB checks bit 31
                        // because that term is shifted left by 32 before the add.
                        if (signA && signB || (signA || signB) && !signC) {
                            prodB += 1L
                        }
                        signA = signC
                        signB = (lowHigh and 0x80000000L) != 0L
                        prodA += lowHigh shl 32
                        prodB += lowHigh ushr 32
                        signC = (prodA and Long.MIN_VALUE) != 0L
                        if (signA && signB || (signA || signB) && !signC) {
                            prodB += 1L
                        }
                        val lowTableHigh = tableLow ushr 32
                        val lowCross = inHigh * lowTableHigh + (((tableLow and 0xffffffffL) * inHigh + lowTableHigh * inLow) ushr 32)
                        signA = signC
                        signB = (lowCross and Long.MIN_VALUE) != 0L
                        prodA += lowCross
                        signC = (prodA and Long.MIN_VALUE) != 0L
                        if (signA && signB || (signA || signB) && !signC) {
                            prodB += 1L
                        }
                        val highTableLow = tableHigh and 0xffffffffL
                        prodB += inLow * highTableLow + ((inHigh * highTableLow + inLow * (tableHigh ushr 32)) shl 32)

                        // The top two bits of the product count quadrants, and shifting both words
                        // left by 2 leaves only the fraction within the quadrant.
                        val quadrantBits = (prodB ushr 62).toInt()
                        prodB = (prodB shl 2) or (prodA ushr 62)
                        prodA = prodA shl 2

                        // Multiply the fraction by pi/4
                        val piBits = MathUtil.PI_O_4_BITS
                        val prodBHigh = prodB ushr 32
                        val prodBLow = prodB and 0xffffffffL
                        val pi0High = piBits[0] ushr 32
                        val pi0Low = piBits[0] and 0xffffffffL
                        val bLowPiLow = prodBLow * pi0Low
                        val bLowPiHigh = prodBLow * pi0High
                        val bHighPiLow = prodBHigh * pi0Low
                        var resultLow = bLowPiLow + (bHighPiLow shl 32)
                        var resultHigh = prodBHigh * pi0High + (bHighPiLow ushr 32)
                        signA = (bLowPiLow and Long.MIN_VALUE) != 0L
                        signB = (bHighPiLow and 0x80000000L) != 0L
                        signC = (resultLow and Long.MIN_VALUE) != 0L
                        if (signA && signB || (signA || signB) && !signC) {
                            resultHigh += 1L
                        }
                        signA = signC
                        signB = (bLowPiHigh and 0x80000000L) != 0L
                        resultLow += bLowPiHigh shl 32
                        resultHigh += bLowPiHigh ushr 32
                        signC = (resultLow and Long.MIN_VALUE) != 0L
                        if (signA && signB || (signA || signB) && !signC) {
                            resultHigh += 1L
                        }
                        val pi1High = piBits[1] ushr 32
                        val piCross = prodBHigh * pi1High + ((prodBHigh * (piBits[1] and 0xffffffffL) + prodBLow * pi1High) ushr 32)
                        signA = signC
                        signB = (piCross and Long.MIN_VALUE) != 0L
                        resultLow += piCross
                        signC = (resultLow and Long.MIN_VALUE) != 0L
                        if (signA && signB || (signA || signB) && !signC) {
                            resultHigh += 1L
                        }
                        val prodAHigh = prodA ushr 32
                        val tailCross = prodAHigh * pi0High + ((prodAHigh * pi0Low + (prodA and 0xffffffffL) * pi0High) ushr 32)
                        signA = signC
                        signB = (tailCross and Long.MIN_VALUE) != 0L
                        resultLow += tailCross
                        signC = (resultLow and Long.MIN_VALUE) != 0L
                        if (signA && signB || (signA || signB) && !signC) {
                            resultHigh += 1L
                        }

                        // The fraction becomes a double pair: high comes from resultHigh's upper
                        // bits and low from the remaining bits. Doubling sum and its rounding
                        // error turns the pi/4 scaling into the xa and xb used below.
                        val high = (resultHigh ushr 12) / 4.503599627370496E15
                        val low = (((resultHigh and 0xfffL) shl 40) + (resultLow ushr 24)) / 4.503599627370496E15 /
                                4.503599627370496E15
                        val sum = high + low
                        quadrant = quadrantBits and 3
                        xa = sum * 2.0
                        xb = -(sum - high - low) * 2.0
                    } else if (xa > 1.5707963267948966) {
                        // Between the two bounds ReducedArgument supplies the quadrant and a
                        // two-part remainder; smaller arguments are used as they are, with
                        // quadrant 0.
                        val reduced = ReducedArgument(xa)
                        quadrant = reduced.quadrant and 3
                        xa = reduced.remainderHigh
                        xb = reduced.remainderLow
                    }

                    if (negative) {
                        // sin(-x) = -sin(x), and xor 2 maps quadrants 0↔2 and 1↔3, pairs that
                        // differ only in sign below.
                        quadrant = quadrant xor 2
                    }
                    return when (quadrant) {
                        0 -> MathUtil.sinQ(xa, xb)
                        // Quadrants 1 and 3 evaluate sinQ at the complement of xa. The correction
                        // term is built from a low-order literal, xb and the rounding error of the
                        // subtraction.
                        1 -> {
                            val complement = 1.5707963267948966 - xa
                            MathUtil.sinQ(complement, 6.123233995736766e-17 - xb + -(complement - 1.5707963267948966 + xa))
                        }

                        2 -> -MathUtil.sinQ(xa, xb)
                        3 -> {
                            val complement = 1.5707963267948966 - xa
                            -MathUtil.sinQ(complement, 6.123233995736766e-17 - xb + -(complement - 1.5707963267948966 + xa))
                        }

                        else -> Double.NaN
                    }
                }
            }

            // The operator must be added before build(), because build() parses the text.
            builder.addOperator(factorialOperator)
            val result = builder.build().evaluate()

            // Results whose integer part prints with more than 22 characters, counting a minus
            // sign, are shown in scientific form. Others are rounded to d decimals and grouped, so
            // 1234.5678 with d = 2 gives "1,234.57".
            if (result.toBigInteger().toString().length > 22) {
                formatToScientificNotation(result)
            } else {
                val tmpResult = formatBigDecimal(result, d)
                formatExpression(tmpResult)
            }

        } catch (e: Exception) {
            // Handle invalid expression errors
            println("Error in evaluating expression: ${e.message}")
            ""
        }
    }

    /**
     * Keeps one digit before the point and up to six after it, then writes the exponent as x10^,
     * so 12345678000000000000000000 becomes "1.234568x10^25".
     */
    fun formatToScientificNotation(number: BigDecimal): String {
        number.setScale(0, RoundingMode.HALF_UP)

        val pattern = "0.######E0"
        val formatter = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))

        var formattedString = formatter.format(number)

        // Replace 'E' with 'x10^'
        formattedString = formattedString.replace("E", "x10^")
        return formattedString
    }

    /**
     * Drops trailing zeros and rounds half up only when more than maxDecimals places remain. With
     * 2, the value 2.345000 gives "2.35" and 0.004 gives "0"; 1200.00 gives "1200".
     */
    fun formatBigDecimal(value: BigDecimal, maxDecimals: Int): String {
        // Zero is rebuilt as a plain 0 at scale 0 instead of being stripped, so it prints as "0".
        val normalized = if (value.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else value.stripTrailingZeros()

        val scale = normalized.scale()

        return when {
            // A negative scale comes from stripping, as when 1200.00 becomes 1.2E+3, and
            // toPlainString writes it back as 1200.
            scale < 0 -> normalized.toPlainString()
            scale > maxDecimals -> {
                val rounded = normalized.setScale(maxDecimals, RoundingMode.HALF_UP)
                val roundedNormalized =
                    if (rounded.signum() == 0) BigDecimal(
                        BigInteger.ZERO,
                        0
                    ) else rounded.stripTrailingZeros()
                roundedNormalized.toPlainString()
            }

            else -> normalized.toPlainString()
        }
    }
}
