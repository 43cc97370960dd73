package com.galtanor.obfuscated;

public class LazyInstance<T> {

	private Class<? extends T> type;
	private T value;

	public LazyInstance(Class<? extends T> type) {
		this.type = type;
	}

	/**
	 * Gets the instance. The object instance is created on the first access.
	 */
	public synchronized T get() throws IllegalAccessException, InstantiationException {
		// Created once through the no-arg constructor under the lock; if that throws, value stays
		// null and the next call retries.
		if (value == null)
			value = type.newInstance();
		return value;
	}

}
