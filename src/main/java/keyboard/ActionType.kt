package keyboard

/**
 * What a keypad reports with its text.
 */
enum class ActionType { Next, Value, Detail, Result, Rad }
