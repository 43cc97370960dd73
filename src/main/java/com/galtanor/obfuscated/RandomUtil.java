/*
 * Wraps one shared static Random for uniform, Gaussian and index draws, and samples distinct
 * indices without replacement. setSeed replaces the generator, so later draws repeat.
 */
package com.galtanor.obfuscated;

import java.util.Random;

public class RandomUtil {
    private static Random random = new Random();

    /**
     * Restarts the random numbers from a seed, so that a run can be repeated.
     */
    public static void setSeed(long seed) {
        random = new Random(seed);
    }

    public static double nextUnit() {
        return random.nextDouble();
    }

    public static double nextGaussian(double mu, double sigma) {
        double u1 = nextUnit();
        double u2 = nextUnit();
        // A Box-Muller transform turns two uniform draws into one standard normal value, which is
        // then scaled by sigma and shifted by mu.
        double nextRandom = Math.sqrt(-2 * Math.log(u1)) * Math.cos(2 * Math.PI * u2);

        return mu + sigma * nextRandom;
    }

    public static int nextIndex(int range) {
        return random.nextInt(range);
    }

    public static long counterA = 0;
    public static long counterB = 0;

    public static int[] sampleIndices(int totalNum, int numToSample) {
        int[] results = new int[numToSample];
        int[] indices = new int[totalNum];

        for (int i=0; i<totalNum; i++)
            indices[i] = i;

        // A partial Fisher-Yates shuffle: each pick is replaced by the last live entry. With 5
        // items, picking index 1 puts 4 in its place, and the next pick comes from {0,4,2,3}.
        // numToSample above totalNum makes nextInt throw.
        for (int j=0; j<numToSample; j++) {
            int range = totalNum - j;
            int index = nextIndex(range);
            results[j] = indices[index];
            indices[index] = indices[range-1];
        }

        return results;
    }
}
