/*
 * Declares an empty public class with no fields or methods.
 */
package com.galtanor.obfuscated;

public class Marker2 {}
