/*
 * What a payer reports once the payment flow ends: paid, still being processed, cancelled by the
 * user, or failed with a code and a message for the user.
 */
package unzip.shartine.mobile.core.pay.internal

sealed interface PayResult {
    data object Success : PayResult
    data object Pending : PayResult
    data object Cancelled : PayResult
    data class Failed(val code: String, val message: String) : PayResult
}
