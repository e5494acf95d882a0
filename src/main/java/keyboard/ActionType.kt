package keyboard

/**
 * What a keypad reports with its text: the order is fixed, since listeners switch on [ordinal].
 */
enum class ActionType { Next, Value, Detail, Result, Rad }
