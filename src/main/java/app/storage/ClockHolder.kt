package app.storage

import androidx.work.z_2

class ClockHolder(@JvmField val clock: z_2)
