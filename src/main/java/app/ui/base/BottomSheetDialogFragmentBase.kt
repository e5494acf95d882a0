package app.ui.base

import androidx.fragment.app.DialogFragment

/**
 * The base of the app's sheets: dialogs that set their style in onCreate and pin their window to
 * the bottom of the screen.
 */
open class BottomSheetDialogFragmentBase : DialogFragment()
