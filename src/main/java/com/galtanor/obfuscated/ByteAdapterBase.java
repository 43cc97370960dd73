package com.galtanor.obfuscated;

/**
 * A value that has its own binary form (it writes itself to an {@link Output} and reads itself
 * from an {@link Input}), so {@link JavaTypeAdapters.ByteWrapperAdapter} adapts it as a whole
 * rather than field by field.
 */
public interface ByteAdapterBase {
}
