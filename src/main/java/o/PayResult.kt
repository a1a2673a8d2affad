/*
 * The o.* name of a payer's result.
 */
package o

typealias PayResult = unzip.shartine.mobile.core.pay.internal.PayResult
