package app.database

import android.util.Log
import androidx.room.migration.Migration
import java.util.LinkedHashMap
import java.util.TreeMap

// This class holds the migrations.
class MigrationContainer(i: Int) {
	// first key is start version.
	// Both branches create the same empty map.
	val migrations: LinkedHashMap<Int, TreeMap<Int, Migration>> = when (i) {
		1 -> LinkedHashMap()
		else -> LinkedHashMap()
	}
	
	/**
	 * Adds given migrations to the list of available migrations. If 2 migrations have the same
	 * start-end versions, the latter migration overrides the former.
	 */
	fun addMigrations(vararg migrations: Migration) {
		for (migration in migrations) {
			val version = migration.startVersion
			// Groups by start version; each TreeMap keeps its end versions sorted.
			val targetMap = this.migrations.getOrPut(version) { TreeMap() }
			val existing = targetMap[migration.endVersion]
			existing?.run {
				// Only a warning; the replacement below still happens.
				Log.w("ROOM", "Overriding migration $existing with $migration")
			}
			targetMap[migration.endVersion] = migration
		}
	}
}
