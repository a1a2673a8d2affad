/*
 * Buckets a count for analytics, so no exact number is logged.
 */
package common

fun countBucket(count: Int): String = when {
    count <= 0 -> "0"
    count == 1 -> "1"
    count <= 5 -> "2-5"
    count <= 20 -> "6-20"
    count <= 100 -> "21-100"
    else -> "100+"
}
