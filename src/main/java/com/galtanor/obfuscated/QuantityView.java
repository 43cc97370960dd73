/*
 * A plain holder that pairs a QuantityVisitor with a Quantity. Both are kept as given and are only
 * read back.
 */
package com.galtanor.obfuscated;

/**
 * A quantity of the radio map together with its index in the beacon index.
 */
public class QuantityView {
    private final QuantityVisitor visitor;
    private final Quantity quantity;

    public QuantityView(QuantityVisitor visitor, Quantity quantity) {
        this.visitor = visitor;
        this.quantity = quantity;
    }

    public QuantityVisitor getVisitor() {
        return visitor;
    }

    public Quantity getQuantity() {
        return quantity;
    }
}
