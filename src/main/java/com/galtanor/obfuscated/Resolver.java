/*
 * Registers samples and looks up their registrations by request, index or type.
 */
package com.galtanor.obfuscated;

public interface Resolver {
	void register(Sample sample);
    Sample.Registration resolve(Sample.Registration request);
    Sample.Registration getByIndex(int index);
    Sample.Registration getByType(Class<?> type);
}
