package com.galtanor.obfuscated

import com.galtanor.obfuscated.RadioBiasUtils.computeResiduals

public class RaoBlackwellizedRadioBiasModel(`settings`: RadioBiasSettings) : RadioBiasModel {
    private val settings: RadioBiasSettings

    init {
        this.settings = settings
    }

    private fun checkParticleType(particle: HasPosition) {
        if (particle !is ParticleWithPositionAndBiasLineModel) {
            throw IllegalArgumentException("In ${modelName}: ParticleWithPositionAndBiasLineModel is expected.")
        }
    }

    override fun prepare(numParticles: Int) {
    }

    override fun computeTerm(
        particle0: HasPosition,
        radioLikelihoodModel: Estimator,
        expectedLevels: DoubleArray,
        levels: DoubleArray,
        bandwidth: Double,
        minVariance: Double,
    ): Double {
        checkParticleType(particle0)
        val particleWithBias: ParticleWithPositionAndBiasLineModel =particle0 as ParticleWithPositionAndBiasLineModel
        // The bias line is updated from this observation first, so the residuals below are
        // computed with the posterior intercept and slope.
        applyResidualUpdate(particleWithBias, expectedLevels, levels)
        val residual: DoubleArray = computeResiduals(
            particleWithBias.getLineState().get(0, 0),
            particleWithBias.getLineState().get(1, 0),
            expectedLevels,
            levels,
            bandwidth,
        )
        return radioLikelihoodModel.estimate(residual, minVariance)
    }

    /**
     * Applies a Kalman update to the particle's bias line state (2x1) and its covariance (2x2),
     * using the residuals at the indices selected in both the expected and the observed levels.
     * The design matrix X has rows [expected + 100, 1].
     */
    fun applyResidualUpdate(
        particle: ParticleWithPositionAndBiasLineModel,
        expectedLevels0: DoubleArray,
        levels0: DoubleArray,
    ) {
        // Keep only the indices selected in both the expected and the observed levels
        val expectedIndicesLoud: MutableList<Int> = expectedLevels0.indicesWithin(settings.getBandwidth())
        val levelsIndicesLoud: List<Int> = levels0.indicesWithin(settings.getBandwidth())
        expectedIndicesLoud.retainAll(levelsIndicesLoud)
        val expectedLevels: DoubleArray = expectedLevels0.select(expectedIndicesLoud)
        val levelsSelected: DoubleArray = levels0.select(expectedIndicesLoud)
        // With no index selected in both arrays there is nothing to update, and an empty design
        // matrix would fail in transpose, which reads its first row.
        if (expectedLevels.size == 0) {
            return
        }

        // Prior covariance of the line parameters
        val lineState = particle.getLineState()
        val lineCov = particle.getLineCov()
        val priorCovG13: Matrix2 = Matrix2.Companion.diagonal(
            doubleArrayOf(square(settings.getPriorScale()), square(settings.getResampleThreshold()))
        )
        val measurementVariance: Double = square(settings.getMaxIterations())
        // The prior covariance is added to the current covariance before the update, widening the
        // uncertainty of the line each step.
        val covPriorAndMeasurement: Matrix2 = lineCov.add(priorCovG13)
        // Derived Kalman gain: inv(inv(P) + X' X / r) * X' / r
        val matrixXYsel: Matrix2 = buildDesignMatrix(expectedLevels)
        // This is the information form of the posterior covariance; a singular matrix at either
        // inversion throws IllegalArgumentException.
        val posteriorCovPart1: Matrix2 = (covPriorAndMeasurement.inverse().add((matrixXYsel.transpose().multiply(matrixXYsel)).scale(1 / measurementVariance))).inverse()
        val covG123A: Matrix2 = (posteriorCovPart1.multiply(matrixXYsel.transpose())).scale(1 / measurementVariance)
        // computed mean from posterior
        val matrixResidualsW: Matrix2 = Matrix2.Companion.columnVector(
            computeResiduals(
                lineState.get(0, 0),
                lineState.get(1, 0),
                expectedLevels,
                levelsSelected,
                settings.getBandwidth(),
            )
        )
        val updatedState: Matrix2 = lineState.add(covG123A.multiply(matrixResidualsW))
        // Compute updated covariance using standard Kalman formula
        // covUpdated = (I - K * matrixXY) * covPrior
        val i2: Matrix2 = Matrix2.Companion.identity()
        val kalmanGain: Matrix2 = covG123A
        // The updated covariance is (I - K X) times the widened covariance, not times the
        // particle's stored covariance.
        val updatedCov: Matrix2 = i2.subtract(kalmanGain.multiply(matrixXYsel)).multiply(covPriorAndMeasurement)
        particle.setLineState(updatedState)
        particle.setLineCov(updatedCov)
    }

    override fun toString(): String {
        return "RadioBiasModelRaoBlackwellizedLineResidual{}"
    }

    public companion object {
        private val modelName: String = "RadioBiasModelRaoBlackwellizedLineResidual"

        private fun square(x: Double): Double {
            return x * x
        }

        /**
         * Compute a design matrix where each row has the form [expectedK + 100, 1]
         */
        private fun buildDesignMatrix(rawColumnK: DoubleArray): Matrix2 {
            val rows: MutableList<DoubleArray> = ArrayList<DoubleArray>()
            for (i: Int in rawColumnK.indices) {
                // Subtracting -100 adds 100, so an expected level of -70 gives the row [30, 1].
                val row: DoubleArray = doubleArrayOf(rawColumnK[i] - -100, 1.0)
                rows.add(row)
            }
            return Matrix2(rows.toTypedArray())
        }
    }
}
