/*
 * Turns one conic segment into a run of quadratic curves through a native routine, then hands them
 * out one at a time. convert must run first: it fills quadraticPoints, sets quadraticCount and
 * resets readIndex. After that, each nextQuadratic call copies the next curve until the count is
 * used up.
 */
package androidx.graphics.path

private const val QUADRATIC_STRIDE = 4
private const val MAX_QUADRATIC_VERTEX_COUNT = 130

internal class ConicConverter {
    var quadraticPoints = FloatArray(MAX_QUADRATIC_VERTEX_COUNT)
    var quadraticCount = 0
    var readIndex = 0

    private external fun internalConicToQuadratics(
        srcPts: FloatArray,
        srcOffset: Int,
        points: FloatArray,
        weight: Float,
        tolerance: Float
    ): Int

    fun convert(fromPts: FloatArray, weight: Float, tolerance: Float, conicOffset: Int) {
        quadraticCount = internalConicToQuadratics(
            fromPts,
            conicOffset,
            quadraticPoints,
            weight,
            tolerance
        )
        // The quadratics share end points, so n of them need 2 floats for the first start point
        // plus 4 per curve. For example, 3 quadratics need 14 floats, and the initial 130 floats
        // hold up to 32 curves.
        val requestedSize = quadraticCount * QUADRATIC_STRIDE + 2
        if (requestedSize > quadraticPoints.size) {
            quadraticPoints = FloatArray(requestedSize)
            // The array was too small for the result, so the conversion runs again into the
            // enlarged array and its count replaces the first one.
            quadraticCount = internalConicToQuadratics(
                fromPts,
                conicOffset,
                quadraticPoints,
                weight,
                tolerance
            )
        }
        readIndex = 0
    }

    fun nextQuadratic(points: FloatArray, pointsOffset: Int): Boolean {
        if (readIndex < quadraticCount) {
            // Consecutive quadratics share an end point, so each one starts
            // QUADRATIC_STRIDE floats after the previous one and spans 6 floats.
            val index = QUADRATIC_STRIDE * readIndex
            points[pointsOffset] = quadraticPoints[index]
            points[pointsOffset + 1] = quadraticPoints[index + 1]
            points[pointsOffset + 2] = quadraticPoints[index + 2]
            points[pointsOffset + 3] = quadraticPoints[index + 3]
            points[pointsOffset + 4] = quadraticPoints[index + 4]
            points[pointsOffset + 5] = quadraticPoints[index + 5]
            readIndex += 1
            return true
        }
        return false
    }
}
