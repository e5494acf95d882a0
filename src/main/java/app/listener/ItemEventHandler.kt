package app.listener

import app.ui.EditTextListener

/** A list row's click listener: it receives the row's model. */
typealias ItemEventHandler = EditTextListener
