/*
 * Keys of the values TokenStore keeps for the signed-in session.
 */
package shared

enum class TokenKey(val key: String) {
    TOKEN("token"),
}
