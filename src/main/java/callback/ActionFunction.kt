package callback

import keyboard.ActionType

/** A calculator keypad's listener: the action and the expression text. */
typealias ActionFunction = (ActionType, String) -> Any?
