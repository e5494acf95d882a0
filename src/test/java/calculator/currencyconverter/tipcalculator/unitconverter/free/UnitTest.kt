/*
 * Robolectric tests of the unit converter. Units picked into slots show a typed value converted
 * into each of them, and extra slots can be dropped. An open unit sheet must survive the activity
 * being rebuilt, and every factor table in the resources must be its own inverse.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.math.MathContext

class UnitTest : AppTest() {
    @Test
    fun aValueShowsConvertedIntoEveryOtherUnit() {
        val app = home()
        tap(app, "Unit converter", "Show 2", "3 units")
        tap(app, "Select a unit", "Metre")
        tap(app, "Select a unit", "Foot")
        tap(app, "Select a unit", "Inch")
        tap(app, "--", "2")
        // The expected strings carry the app's own rounding: 2 m is 2 / 0.3048 ≈ 6.5617 ft and 2 /
        // 0.0254 ≈ 78.7402 in.
        assertEquals(listOf("Metre(m)", "2", "Foot(ft)", "6.56167979", "Inch(in)", "78.7401574804"), fieldTexts(app).subList(3, 9))

        // Another category starts again from two empty slots; swapping converts the other way.
        tap(app, "Length", "Mass", "Select a unit", "Kilogram", "Select a unit", "Pound")
        assertEquals(listOf("Kilogram(kg)", "2", "Pound(lb)", "4.4092452437"), fieldTexts(app).subList(3, 7))
        tap(app, "swap")
        // A pound is exactly 0.45359237 kg, so 2 lb shows as exactly 0.90718474.
        assertEquals(listOf("Pound(lb)", "2", "Kilogram(kg)", "0.90718474"), fieldTexts(app).subList(3, 7))
    }

    @Test
    fun fewerSlotsDropTheLastUnitsAndAUnitPickedTwiceConvertsOneToOne() {
        val app = home()
        tap(app, "Unit converter", "Show 2", "4 units")
        tap(app, "Select a unit", "Mile", "Select a unit", "Mile", "--", "3")
        assertEquals(listOf("Mile(mi)", "3", "Mile(mi)", "3"), fieldTexts(app).subList(3, 7))
        tap(app, "Show 4", "2 units")
        assertEquals(2, screen(app).count { it == "Select a unit" || it.endsWith(")") })
        assertFalse(screen(app).contains("--"))
    }

    @Test
    fun anOpenSheetOutlivesATurnOfTheScreen() {
        tap(home(), "Unit converter", "Length", "Mass", "Select a unit")
        // recreate rebuilds the activity as a configuration change does, so the open sheet has to
        // come back from saved state.
        val turned = controller.recreate().get().also { idle(); shown(it) }
        assertTrue(screen(turned).toString(), screen(turned).contains("Kilogram"))
        tap(turned, "Kilogram", "Show 2")
        val turnedAgain = controller.recreate().get().also { idle(); shown(it) }
        assertTrue(screen(turnedAgain).toString(), screen(turnedAgain).contains("4 units"))
    }

    @Test
    fun everyFactorIsTheInverseOfItsWayBack() {
        val res = RuntimeEnvironment.getApplication().resources
        fun array(name: String) = res.getStringArray(res.getIdentifier(name, "array", RuntimeEnvironment.getApplication().packageName))
        for (category in array("unit_category")) {
            // The second slash-separated part of each category names its array of units, and the
            // third part of each unit names its row of factors to every unit.
            val units = array(category.split("/")[1]).map { array(it.split("/")[2]) }
            units.forEachIndexed { from, factors ->
                assertEquals(units.size, factors.size)
                factors.forEachIndexed { to, factor ->
                    val back = BigDecimal(factor).multiply(BigDecimal(units[to][from])).round(MathContext(9))
                    assertTrue("$category $from→$to", back.compareTo(BigDecimal.ONE) == 0)
                }
            }
        }
    }
}
