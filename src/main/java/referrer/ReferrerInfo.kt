package referrer

import android.os.Bundle

/** What the install referrer service answered. */
class ReferrerInfo(@JvmField val bundle: Bundle?)
