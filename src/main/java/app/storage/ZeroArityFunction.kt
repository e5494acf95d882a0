/*
 * Abstract base for zero-argument function references, passing arity 0 and no owner, name or
 * signature to FunctionReferenceImpl.
 */
package app.storage

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Base class for functions with 0 parameters.  */
public abstract class ZeroArityFunction protected constructor() : FunctionReferenceImpl(0, null as Class<*>?, null, null, 0), Function0<Any?> {
    companion object {
        const val ARITY: Int = 0
    }
}
