/*
 * Holds one shared ViewUtilsCompat instance, created with the argument 5.
 */
package app.coroutine;

import app.ui.compat.ViewUtilsCompat;

public abstract class CoroutineConstants {
    public static final ViewUtilsCompat DEFAULT = new ViewUtilsCompat(5);
}
