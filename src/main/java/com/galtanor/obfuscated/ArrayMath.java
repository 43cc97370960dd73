/*
 * Static numeric helpers over double arrays and lists: element-wise transforms, sums and extrema,
 * weighted and circular statistics, angle wrapping, least-squares slopes, weighted random
 * sampling, number formatting and UTC time. The angle helpers build on one another: positiveModulo
 * underlies wrapTwoPi and normalizeAngle, which feed angleDifference and the circular variance.
 * The weighted mean, variance and standard deviation chain so that each takes its centre from the
 * one before. Every array-returning transform allocates a new array; normalize alone writes in
 * place and returns nothing, and no method holds state.
 */
package com.galtanor.obfuscated;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ArrayMath {
    /**
     * The private constructor keeps the class from being instantiated, so every member is reached
     * statically.
     */
    private ArrayMath() {
    }

    /**
     * The current wall-clock time in milliseconds since 1970 (the time stamp of uploaded records).
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The value limited to [min, max].
     */
    public static double clamp(double value, double min, double max) {
        // Math.max is applied last, so when min exceeds max the result is min whatever the value.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The arithmetic mean; NaN for an empty array.
     */
    public static double average(double[] data) {
        return sum(data) / data.length;
    }

    /**
     * Least-squares slope of the line through (x0, y0) that fits the points (xs[i], ys[i]); 0.0
     * when all xs equal x0.
     */
    public static double fitSlope(List<Double> xs, List<Double> ys, double x0, double y0) {
        double sxy = 0.0;
        double sxx = 0.0;
        // ys must hold at least as many elements as xs. Example: x0 = 0 and y0 = 0 with points (1,
        // 2) and (2, 4) give sxy = 10 and sxx = 5, so the slope is 2.
        for (int i = 0; i < xs.size(); i++) {
            double dx = xs.get(i) - x0;
            sxy += dx * (ys.get(i) - y0);
            sxx += dx * dx;
        }
        return sxx == 0.0 ? 0.0 : sxy / sxx;
    }

    /* Divides every element by the sum of all elements, in place. */
    public static void normalize(double[] array) {
        // The total is taken once before any element changes, so every element is divided by the
        // same number; a zero total turns each element into NaN or an infinity.
        double total = sum(array);
        for (int i = 0; i < array.length; i++) {
            array[i] = array[i] / total;
        }
    }

    /* Wraps an angle into [-pi, pi). */
    public static double normalizeAngle(double angle) {
        // Shifting by pi before the modulo and back afterwards makes pi itself map to -pi.
        // Example: 3*pi/2 gives positiveModulo(5*pi/2, 2*pi) - pi = pi/2 - pi = -pi/2.
        return positiveModulo(Math.PI + angle, 2 * Math.PI) - Math.PI;
    }

    /**
     * Formats with a dot as decimal separator, no grouping, and between one and maxFractionDigits
     * fraction digits: 3 prints as 3.0, and 1234.567 with two digits prints as 1234.57.
     */
    public static String format(double value, int maxFractionDigits) {
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(maxFractionDigits);
        numberFormat.setMaximumIntegerDigits(20);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(value);
    }

    /**
     * Keeps the sign of value, as Java's % does: remainder(-1, 3) is -1.
     */
    public static double remainder(double value, double mod) {
        return value % mod;
    }

    /* Distance from |value| to the nearest multiple of range. */
    public static double distanceToMultiple(double value, double range) {
        double abs = Math.abs(value);
        double halfRange = range / 2.0d;
        // Shifting by half a range centres the remainder on the nearest multiple: value = 7 and
        // range = 3 give |8.5 % 3 - 1.5| = 1, the gap to 6.
        return Math.abs(remainder(abs + halfRange, range) - halfRange);
    }

    /**
     * Normal density: the factor 1/sqrt(2*pi*variance) scales the bell from gaussian, which
     * receives the variance in its third parameter.
     */
    public static double gaussianPdf(double value, double mean, double variance) {
        return (1.0d / Math.sqrt(2 * Math.PI * variance)) * gaussian(value, mean, variance);
    }

    /**
     * Returns exp(-d*d / (2 * stdDev)), so the third argument acts as a variance and the peak at
     * value == mean is 1. Example: value 2, mean 0 and 2 give exp(-4/4) = exp(-1).
     */
    public static double gaussian(double value, double mean, double stdDev) {
        double deviation = value - mean;
        return Math.exp(-1.0d / (stdDev * 2.0d) * deviation * deviation);
    }

    public static double[] scale(double[] data, double factor) {
        int length = data.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = data[i] * factor;
        }
        return result;
    }

    /**
     * Running sums: [1, 2, 3] gives [1, 3, 6]. An empty array throws
     * ArrayIndexOutOfBoundsException at the first element.
     */
    public static double[] cumulativeSum(double[] data) {
        int length = data.length;
        double[] resultVector = new double[length];
        resultVector[0] = data[0];
        for (int i = 1; i < length; i++) {
            resultVector[i] = resultVector[i - 1] + data[i];
        }
        return resultVector;
    }

    public static List<Double> toList(double[] array) {
        List<Double> arrayList = new ArrayList<>();
        // A null array yields an empty list rather than an exception.
        if (array == null) {
            return arrayList;
        }
        for (double value : array) {
            arrayList.add(value);
        }
        return arrayList;
    }

    /* Weighted circular mean of two angles. */
    public static double weightedMeanOfTwoAngles(double angle1, double angle2, double weight1, double weight2) {
        // Averages the weighted unit vectors and takes atan2 of the result, so the mean of 350 and
        // 10 degrees is 0 rather than 180. With a positive weight sum, dividing both components by
        // it leaves the angle unchanged.
        double weightSum = weight1 + weight2;
        double cos = ((Math.cos(angle1) * weight1) + (Math.cos(angle2) * weight2)) / weightSum;
        return Math.atan2(((weight1 * Math.sin(angle1)) + (weight2 * Math.sin(angle2))) / weightSum, cos);
    }

    public static double angleMean(double angle1, double angle2) {
        // Equal weights give the plain circular mean of the two angles.
        return weightedMeanOfTwoAngles(angle1, angle2, 0.5d, 0.5d);
    }

    public static double[] offset(double[] data, double delta) {
        int length = data.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = data[i] + delta;
        }
        return result;
    }

    /* Multiplies a row-major 3x3 matrix with a 3-vector. */
    public static double[] multiply3x3(double[] matrix, double[] vector) {
        // matrix is row-major with at least 9 entries, and vector has at least 3.
        return new double[]{(matrix[0] * vector[0]) + (matrix[1] * vector[1]) + (matrix[2] * vector[2]), (matrix[3] * vector[0]) + (matrix[4] * vector[1]) + (matrix[5] * vector[2]), (matrix[6] * vector[0]) + (matrix[7] * vector[1]) + (matrix[8] * vector[2])};
    }

    /**
     * The strict comparison keeps the first index among equal maxima; an empty array throws at
     * values[0].
     */
    public static int indexOfMax(short[] values) {
        short max = values[0];
        int maxIndex = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] > max) {
                maxIndex = i;
                max = values[i];
            }
        }
        return maxIndex;
    }

    /**
     * Mismatched lengths throw IllegalArgumentException, and two empty vectors give 0.
     */
    public static double dot(double[] vector1, double[] vector2) {
        int length = vector1.length;
        if (length != vector2.length) {
            throw new IllegalArgumentException("Error: cannot handle vectors with different length.");
        }
        double total = 0.0d;
        for (int i = 0; i < length; i++) {
            total += vector1[i] * vector2[i];
        }
        return total;
    }

    public static double[] abs(double[] data) {
        int length = data.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = Math.abs(data[i]);
        }
        return result;
    }

    public static double[] square(double[] data) {
        int length = data.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = data[i] * data[i];
        }
        return result;
    }

    /* Modulo whose result has the sign of the divisor. */
    public static double positiveModulo(double value, double divisor) {
        // The second remainder folds the added divisor back for non-negative input: -1 mod 3 gives
        // 2, and 4 mod 3 gives 1.
        return remainder(remainder(value, divisor) + divisor, divisor);
    }

    /* Wraps an angle into [0, 2*pi). */
    public static double wrapTwoPi(double angle) {
        return positiveModulo(angle, 2 * Math.PI);
    }

    /**
     * Smallest separation in [0, pi]: 350 and 10 degrees differ by 340, which normalizeAngle turns
     * into -20, giving 20 degrees.
     */
    public static double angleDifference(double angle1, double angle2) {
        return Math.abs(normalizeAngle(angle1 - angle2));
    }

    /**
     * Seeds maxAtLeast with the first element. Math.max propagates NaN, so any NaN element makes
     * the result NaN.
     */
    public static double max(double[] data) {
        if (data.length == 0) {
            throw new IllegalArgumentException("Error: Cannot not apply max on empty array.");
        }
        return maxAtLeast(data, data[0]);
    }

    /**
     * initial acts as a floor: maxAtLeast([1, 2], 5) is 5.
     */
    public static double maxAtLeast(double[] data, double initial) {
        for (double value : data) {
            initial = Math.max(initial, value);
        }
        return initial;
    }

    public static int indexOfMaxIgnoringNaN(double[] data) {
        int i;
        int length = data.length;
        double max = data[0];
        int maxIndex = 0;
        // Finds the first non-NaN element to seed the maximum; if every element is NaN, maxIndex
        // stays 0 and that is returned. An empty array throws at data[0].
        for (i = 0; i < length; i++) {
            if (!Double.isNaN(data[i])) {
                max = data[i];
                maxIndex = i;
                break;
            }
        }
        // When the seed is the last element, nothing is left to compare.
        if (maxIndex == length - 1) {
            return maxIndex;
        }
        // The strict > keeps the first of equal maxima, and NaN elements never win.
        for (i = maxIndex + 1; i < length; i++) {
            if (data[i] > max && !Double.isNaN(data[i])) {
                max = data[i];
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    public static double[] ones(int length) {
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = 1.0d;
        }
        return result;
    }

    public static double[] normalizeAngles(double[] data) {
        int length = data.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = normalizeAngle(data[i]);
        }
        return result;
    }

    /**
     * Indices come out ascending and only for elements strictly greater than value, so
     * select(data, indicesAbove(data, v)) keeps the values above v in order.
     */
    public static List<Integer> indicesAbove(double[] data, double value) {
        int length = data.length;
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (data[i] > value) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    /**
     * Indices may repeat and come in any order; any index outside data throws.
     */
    public static double[] select(double[] data, List<Integer> indices) {
        int size = indices.size();
        double[] result = new double[size];
        for (int i = 0; i < size; i++) {
            result[i] = data[indices.get(i).intValue()];
        }
        return result;
    }

    /* Returns a copy without the element of largest absolute value. */
    public static double[] removeMaxAbs(double[] data) {
        // The index comes from absolute values with NaN skipped, so -5 counts as larger than 3. An
        // empty array throws.
        int maxIndex = indexOfMaxIgnoringNaN(abs(data));
        int length = data.length;
        double[] result = new double[(length - 1)];
        int readIndex = 0;
        int writeIndex = 0;
        // Reads skip exactly one slot, at maxIndex: [1, -5, 3] gives maxIndex 1, and the writes
        // take data[0] and data[2], yielding [1, 3].
        while (writeIndex < length - 1) {
            if (writeIndex == maxIndex) {
                readIndex++;
            }
            result[writeIndex] = data[readIndex];
            writeIndex++;
            readIndex++;
        }
        return result;
    }

    public static double[] zeros(int length) {
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = 0.0d;
        }
        return result;
    }

    public static double sum(double[] data) {
        double total = 0.0d;
        for (double value : data) {
            total += value;
        }
        return total;
    }

    /**
     * Weights need not sum to 1. Example: values [1, 3] with weights [1, 3] give 10 / 4 = 2.5; a
     * zero total weight gives NaN or an infinity.
     */
    public static double weightedMean(double[] a, double[] w) {
        int length = a.length;
        if (length != w.length) {
            throw new RuntimeException("Error: cannot handle vectors with different length.");
        }
        double weightedSum = 0.0d;
        double weightSum = 0.0d;
        for (int i = 0; i < length; i++) {
            weightedSum += a[i] * w[i];
            weightSum += w[i];
        }
        return weightedSum / weightSum;
    }

    /* Unbiased weighted variance around the given mean; NaN for fewer than two values. */
    public static double weightedVariance(double[] values, double mean, double[] weights) {
        int length = values.length;
        if (length != weights.length) {
            throw new RuntimeException("Error: cannot handle vectors with different length.");
        }
        if (length <= 1) {
            return Double.NaN;
        }
        double squaredSum = 0.0d;
        double weightSum = 0.0d;
        for (int i = 0; i < length; i++) {
            squaredSum += Math.pow(values[i] - mean, 2.0d) * weights[i];
            weightSum += weights[i];
        }
        // The factor length / (length - 1) corrects by count, not by weight. Example: values [1,
        // 3], mean 2, weights [1, 1] give 2 / 2 * 2 / 1 = 2.
        return squaredSum / weightSum * length / (length - 1);
    }

    public static double weightedVarianceAroundMean(double[] values, double[] weights) {
        // Centres the variance on the weighted mean of the same values and weights.
        return weightedVariance(values, weightedMean(values, weights), weights);
    }

    public static double weightedStd(double[] values, double[] weights) {
        return Math.sqrt(weightedVarianceAroundMean(values, weights));
    }

    public static double circularWeightedMean(double[] angles, double[] weights) {
        int length = angles.length;
        if (length != weights.length) {
            throw new RuntimeException("Error: cannot handle vectors with different length.");
        }
        double weightSum = 0.0d;
        double cosSum = 0.0d;
        double sinSum = 0.0d;
        for (int i = 0; i < length; i++) {
            cosSum += weights[i] * Math.cos(angles[i]);
            sinSum += weights[i] * Math.sin(angles[i]);
            weightSum += weights[i];
        }
        // Returns the direction of the weighted mean of unit vectors, in [-pi, pi] from atan2.
        return Math.atan2(sinSum / weightSum, cosSum / weightSum);
    }

    /* Weighted variance of angles after unwrapping them around their circular mean. */
    public static double circularWeightedVariance(double[] angles, double[] weights) {
        // Subtracting the mean, wrapping into [-pi, pi) and adding the mean back places each angle
        // within pi of the mean. Example: 350 and 10 degrees have mean 0, become -10 and 10, and
        // the linear weighted variance then treats them as close.
        double mean = wrapTwoPi(circularWeightedMean(angles, weights));
        return weightedVariance(offset(normalizeAngles(offset(angles, -mean)), mean), mean, weights);
    }

    public static double circularWeightedStd(double[] angles, double[] weights) {
        return Math.sqrt(circularWeightedVariance(angles, weights));
    }

    /* Picks an index at random with probability proportional to its weight. */
    public static int sampleIndex(double[] weights) {
        // Walks to the first cumulative entry that reaches a threshold of nextUnit() times the
        // total. Example: weights [1, 3] give cumulative [1, 4], and a threshold of 2 picks index
        // 1. The assert only runs when assertions are enabled.
        double[] cumulative = cumulativeSum(weights);
        double total = cumulative[cumulative.length - 1];
        assert total > 0.0d;
        double threshold = RandomUtil.nextUnit() * total;
        int index = 0;
        while (cumulative[index] < threshold) {
            index++;
        }
        return index;
    }

    /* Clamps value to [minBound, maxBound] and maps it onto [0, 1]. */
    public static double normalizeToRange(double value, double minBound, double maxBound) {
        // Example: 15 in [10, 20] gives 0.5, and values outside the bounds give 0 or 1. Equal
        // bounds divide by zero.
        return (Math.max(Math.min(value, maxBound), minBound) - minBound) / (maxBound - minBound);
    }

    public static Calendar utcCalendar() {
        // The calendar holds the current moment in the zero-offset GMT zone with the US locale.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+00:00"), Locale.US);
    }

    public static long currentTimeMillisUtc() {
        // Epoch milliseconds do not depend on the zone, so this equals currentTime apart from the
        // moment each one is read.
        return ArrayMath.utcCalendar().getTimeInMillis();
    }

    public static double[] toArray(List<Double> list) {
        int size = list.size();
        double[] result = new double[size];
        for (int i = 0; i < size; i++) {
            // Unboxes each element, so a null element throws NullPointerException.
            result[i] = list.get(i).doubleValue();
        }
        return result;
    }

    /* Least-squares slope of ys over xs. */
    public static double regressionSlope(ArrayList<Double> xs, ArrayList<Double> ys, double mean1, double mean2) {
        // ys needs at least as many elements as xs. Example: x [1, 2, 3], y [2, 4, 6] and
        // means 2 and 4 give 4 / 2 = 2. A constant xs gives 0/0, NaN.
        int size = xs.size();
        double sxy = 0.0d;
        double sxx = 0.0d;
        for (int i = 0; i < size; i++) {
            sxy += (ys.get(i).doubleValue() - mean2) * (xs.get(i).doubleValue() - mean1);
            sxx += (xs.get(i).doubleValue() - mean1) * (xs.get(i).doubleValue() - mean1);
        }
        return sxy / sxx;
    }
}
