/*
 * A KProperty that is also a Function1, adding instance-based get, delegate and getter accessors.
 */
package metadata;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface PropertyDescriptor extends KProperty, Function1{

    Object get(Object instance);

    Object getDelegate(Object instance);

    PropertyAccessor getGetter();
}
