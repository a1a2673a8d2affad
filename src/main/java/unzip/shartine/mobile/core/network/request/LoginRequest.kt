/*
 * Serializable account-password login body; the two-argument constructor fixes appPackage.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val account: String,
    val password: String,
    val appPackage: String,
) {
    constructor(account: String, password: String) : this(account, password, "unzip.shartine.mobile")
}
