package com.galtanor.obfuscated;

public class GaussianMixtureModel implements  HeightErrorModel {

    public static double thirdMean = 3.0;
    public static double thirdSigma = 0.5;
    public static double secondMean = 0.25;
    public static double secondSigma = 0.1;
    public static double firstMean = 0;
    public static double firstSigma = 0.08;
    public static double epsilon = 1e-9;

    private double firstWeight;
    private double secondWeight;
    private double thirdWeight;

    private boolean mirrored;

    public GaussianMixtureModel(double firstWeight, double secondWeight, double thirdWeight, boolean mirrored) {
        this.firstWeight = firstWeight;
        this.secondWeight = secondWeight;
        this.thirdWeight = thirdWeight;
        this.mirrored = mirrored;
    }

    /**
     * Evaluate a Gaussian Mixture Model with three components at a specific height delta value.
     * When mirrored, the second and third components are also added at their negated means.
     *
     * @param heightDelta point where to evaluate the GMM
     * @return the weighted sum of the components
     */
    @Override
    public double evaluate(double heightDelta) {
        // ArrayMath.gaussian is passed a variance, so each sigma is squared first.
        double firstGaussian = this.firstWeight*ArrayMath.gaussian(heightDelta,
            firstMean, firstSigma*firstSigma);
        double secondGaussian = this.secondWeight*ArrayMath.gaussian(heightDelta,
            secondMean, secondSigma*secondSigma);
        double thirdGaussian = this.thirdWeight*ArrayMath.gaussian(heightDelta,
            thirdMean, thirdSigma*thirdSigma);

        double mirroredSecondGaussian = 0;
        double mirroredThirdGaussian = 0;

        // The first component has a mean of 0, so only the second and third are mirrored to cover
        // descents as well as climbs.
        if (mirrored) {
            mirroredSecondGaussian = this.secondWeight*ArrayMath.gaussian(heightDelta,
                -secondMean, secondSigma*secondSigma);
            mirroredThirdGaussian = this.thirdWeight*ArrayMath.gaussian(heightDelta,
                -thirdMean, thirdSigma*thirdSigma);
        }

        // The components are weighted and summed without normalization, so the result is not
        // guaranteed to be at most 1.
        return firstGaussian + secondGaussian + thirdGaussian
            + mirroredSecondGaussian + mirroredThirdGaussian;
    }

}
