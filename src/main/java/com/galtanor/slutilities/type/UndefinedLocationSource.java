/*
 * Stateless location source whose name and text are fixed strings; with no equals override,
 * instances compare by identity.
 */
package com.galtanor.slutilities.type;

public class UndefinedLocationSource implements LocationSource {
    private static final long serialVersionUID = 913375857L;

    @Override
    public String name() {
        return "UndefinedLocationSource";
    }

    @Override
    public String toString() {
        return "UndefinedLocationSource{}";
    }

}
