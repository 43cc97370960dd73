package com.galtanor.obfuscated

/** The indices of the levels above [limit] (the "loud" ones), as [ArrayMath.indicesAbove]. */
fun DoubleArray.indicesWithin(limit: Double): MutableList<Int> = ArrayMath.indicesAbove(this, limit)

/** The values at [indices], in their order, as [ArrayMath.select]. */
fun DoubleArray.select(indices: List<Int>): DoubleArray = ArrayMath.select(this, indices)
