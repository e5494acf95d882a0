package app.storage

import app.functions.NoArgFunction
import kotlin.jvm.internal.h_2

/** Base class for functions with 0 parameters.  */
public abstract class ZeroArityFunction protected constructor() : h_2(0, null, null, null, 0), NoArgFunction {
    /**
     * Matches the 0 passed as the first superclass constructor argument.
     */
    companion object {
        const val ARITY: Int = 0
    }
}
