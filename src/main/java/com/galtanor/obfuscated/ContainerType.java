package com.galtanor.obfuscated;

/**
 * Type of container.
 */
public enum ContainerType {
	/**
	 * Key-value container 
	 */
	OBJECT,
	/**
	 * Index-value container
	 */
	ARRAY
}
