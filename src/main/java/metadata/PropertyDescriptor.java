package metadata;

import listeners.EditTextListener;

/**
 * Property metadata whose value and delegate are read from a given instance.
 */
public interface PropertyDescriptor extends DescriptorBase, EditTextListener{

    Object get(Object instance);

    Object getDelegate(Object instance);

    PropertyAccessor getGetter();
}
