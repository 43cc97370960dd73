/*
 * Three radio kinds as enum constants: WIFI, BLE and UNDEFINED.
 */
package com.galtanor.obfuscated;

public enum RadioType {
   WIFI,
   BLE,
   UNDEFINED
}
