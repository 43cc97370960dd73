package com.galtanor.obfuscated;

/** Marker interface. */
public interface Marker {}
