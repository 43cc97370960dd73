package com.galtanor.obfuscated;

import java.util.Set;

/**
 * Base of the adapters of {@link Set} types; sets are mutable, so they are copied.
 */
public abstract class SetAdapterBase extends AdapterBase<Set> {
}
