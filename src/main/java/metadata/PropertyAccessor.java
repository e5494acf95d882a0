package metadata;

import listeners.EditTextListener;

/**
 * Combines MemberDescriptor and EditTextListener and adds no members of its own.
 */
public interface PropertyAccessor extends MemberDescriptor, EditTextListener{
}
