/*
 * Holds a dense matrix of doubles as an array of row arrays; the arithmetic methods never modify
 * the receiver but return a new Matrix2 built from fresh arrays. Multiply works through transpose,
 * inverse accepts only 2x2 input, and the companion builds identity, diagonal, zero and column
 * matrices plus a weighted sum made from add and scale.
 */
package com.galtanor.obfuscated

public open class Matrix2(private val rows: Array<DoubleArray>) {

    public operator fun get(i: Int, j: Int): Double = rows[i][j]

    public fun scale(s: Double): Matrix2 = Matrix2(Array(rows.size) { i -> DoubleArray(rows[i].size) { j -> rows[i][j] * s } })

    public fun multiply(matrix2: Matrix2): Matrix2 {
        val thatT: Matrix2 = matrix2.transpose()
        // Transposing the argument turns each result entry into a dot product of row i here with
        // row j of thatT; an m x n times n x p product yields m x p, for example 2x2 times a 2x1
        // column gives 2x1.
        return Matrix2(Array(rows.size) { i -> DoubleArray(matrix2.rows[0].size) { j -> rows[i].zip(thatT.rows[j]) { a, b -> a * b }.sum() } })
    }

    public open fun copy(): Matrix2 = Matrix2(rows.copyOf())

    public fun add(otherCov: Matrix2): Matrix2 = Matrix2(rows.zip(otherCov.rows) { row, otherRow ->
        row.zip(otherRow) { a, b -> a + b }.toDoubleArray()
    }.toTypedArray())

    public fun transpose(): Matrix2 = Matrix2(Array(rows[0].size) { j -> DoubleArray(rows.size) { i -> rows[i][j] } })

    public fun subtract(otherCov: Matrix2): Matrix2 = Matrix2(rows.zip(otherCov.rows) { row, otherRow ->
        row.zip(otherRow) { a, b -> a - b }.toDoubleArray()
    }.toTypedArray())

    public fun inverse(): Matrix2 {
        // Only two rows are accepted, and the first row must also have two entries.
        if (rows.size != 2 || rows.size != rows[0].size) {
            throw IllegalArgumentException("Cannot inverse matrix")
        }
        val a: Double = rows[0][0]
        val b: Double = rows[0][1]
        val c: Double = rows[1][0]
        val d: Double = rows[1][1]
        val det: Double = a * d - b * c
        // Only an exact zero determinant is rejected; for example [[2,1],[1,1]] has det 1 and
        // inverts to [[1,-1],[-1,2]].
        if (det == 0.0) {
            throw IllegalArgumentException("Cannot inverse singular matrix")
        }
        return Matrix2(arrayOf(doubleArrayOf(d, -b), doubleArrayOf(-c, a))).scale(1.0 / det)
    }

    public val size: Pair<Int, Int> get() = Pair(rows.size, rows[0].size)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes means a subclass instance never equals a plain Matrix2 with
        // the same contents.
        if (other?.javaClass != javaClass) {
            return false
        }
        other as Matrix2
        if (!rows.contentDeepEquals(other.rows)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return rows.contentDeepHashCode()
    }

    override fun toString(): String {
        return "Matrix(rows=${rows.contentDeepToString()})"
    }

    public companion object {
        public fun identity(): Matrix2 = Matrix2(
            arrayOf(
                doubleArrayOf(1.0, 0.0),
                doubleArrayOf(0.0, 1.0)
            )
        )

        @JvmStatic
        public fun diagonal(values: DoubleArray): Matrix2 {
            val size: Int = values.size
            return Matrix2(Array(size) { i -> DoubleArray(size).also { it[i] = values[i] } })
        }

        public fun zeros(rows: Int, columns: Int): Matrix2 = Matrix2(Array(rows) { DoubleArray(columns) })
        public fun zeros(dim: Pair<Int, Int>): Matrix2 = Matrix2.zeros(dim.first, dim.second)

        @JvmStatic
        public fun weightedSum(array: Array<Matrix2>, weights: DoubleArray): Matrix2 {
            // Starts from zeros shaped like the first matrix, so an empty array throws here, and
            // weights needs at least as many entries as array.
            var result: Matrix2 = Matrix2.zeros(array[0].size)
            for (i in array.indices) {
                result = result.add(array[i].scale(weights[i]))
            }
            return result
        }

        public fun columnVector(array: DoubleArray): Matrix2 =
            Matrix2(Array(array.size) { i -> doubleArrayOf(array[i]) })
    }
}
