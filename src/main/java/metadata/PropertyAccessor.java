package metadata;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Combines KProperty.Getter and Function1 and adds no members of its own.
 */
public interface PropertyAccessor extends KProperty.Getter, Function1{
}
