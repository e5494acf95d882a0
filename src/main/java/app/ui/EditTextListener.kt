package app.ui

/** A listener that receives one item, such as a list row's model. */
typealias EditTextListener = (Any?) -> Any?
