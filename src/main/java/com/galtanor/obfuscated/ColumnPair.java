/*
 * Wraps two doubles as a 2x1 Matrix2 column and also keeps them in fields, so copies can be
 * rebuilt as a ColumnPair.
 */
package com.galtanor.obfuscated;

public final class ColumnPair extends Matrix2 {

    private final double first;
    private final double second;


    public ColumnPair(final double first, final double second) {
        super(new double[][] {{first},{second}});
        this.first = first;
        this.second = second;
    }


    public ColumnPair copy2() {
        return new ColumnPair(first, second);
    }


    /**
     * Returns a ColumnPair rather than a plain Matrix2 copy.
     */
    @Override
    public Matrix2 copy() {
        return copy2();
    }
}
