/*
 * Scores a height delta as the largest weighted value among the added components, so overlapping
 * components never add up.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

public class MaxComponentModel implements HeightErrorModel {

    /**
     * Index-aligned with weights; addComponent keeps both lists the same length.
     */
    private List<GaussianComponent> components;
    private List<Double> weights;

    public MaxComponentModel() {
        this.components = new ArrayList<GaussianComponent>();
        this.weights = new ArrayList<Double>();
    }

    @Override
    public double evaluate(double heightDelta) {
        // Starting at 0 means an empty model, or one whose weighted values are all negative,
        // returns 0. Components are normalized to peak at 1, so a weight of 0.7 gives 0.7 at that
        // component's mean.
        double maxEvaluation = 0;
        for(int i = 0; i < this.components.size(); i++) {
            GaussianComponent component = this.components.get(i);
            double componentWeight = this.weights.get(i);
            maxEvaluation = Math.max(maxEvaluation, componentWeight*component.evaluate(heightDelta));
        }
        return maxEvaluation;
    }

    public MaxComponentModel addComponent(GaussianComponent component, double weight) {
        this.components.add(component);
        this.weights.add(weight);
        return this;
    }

    /**
     * Adds the component and its cached mirror at the negated mean, both with the same weight;
     * returns this so calls can be chained.
     */
    public MaxComponentModel addMirroredComponent(GaussianComponent component, double weight) {
        this.addComponent(component, weight);
        this.addComponent(component.mirror(), weight);
        return this;
    }
}
