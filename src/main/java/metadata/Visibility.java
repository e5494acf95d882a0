/*
 * Four declaration visibility levels, in ordinal order from PUBLIC to PRIVATE.
 */
package metadata;

public enum Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
