/*
 * Holds one WorkManager Clock, exposed as a plain Java field.
 */
package app.storage

import androidx.work.Clock

class ClockHolder(@JvmField val clock: Clock)
