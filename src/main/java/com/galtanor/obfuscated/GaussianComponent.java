package com.galtanor.obfuscated;

public class GaussianComponent implements HeightErrorModel {

    private double mean;
    private double sigma;
    private GaussianComponent mirrorComponent = null;


    /**
     * Create a Gaussian component with the given mean and standard deviation.
     */
    public GaussianComponent(double mean, double sigma) {
        this.mean = mean;
        this.sigma = sigma;
    }

    /**
     * Evaluate the Gaussian, normalized by its peak value.
     *
     * @param heightDelta double at which to evaluate the Gaussian
     *
     * @return a value between 0 and 1
     */
    @Override
    public double evaluate(double heightDelta) {
        // Dividing by the value at the peak makes the component return 1 when heightDelta equals
        // the mean.
        double zeroValue = ArrayMath.gaussian(0,
            0, this.sigma*this.sigma);
        double baseGaussian = ArrayMath.gaussian(heightDelta,
            this.mean, this.sigma*this.sigma);
        return baseGaussian/zeroValue;
    }

    public GaussianComponent mirror() {
        // The mirror is created lazily and cached, so repeated calls return the same instance.
        if (this.mirrorComponent == null) {
            this.mirrorComponent = new GaussianComponent(-this.mean, this.sigma);
        }
        return this.mirrorComponent;
    }
}
