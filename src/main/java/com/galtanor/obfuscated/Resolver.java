package com.galtanor.obfuscated;

public interface Resolver {
	void register(Sample sample);
    Service resolve(Service request);
    Service getByIndex(int index);
    Service getByType(Class<?> type);
}
