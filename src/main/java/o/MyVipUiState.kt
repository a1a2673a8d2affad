/*
 * What the VIP tab shows: login and VIP state, nickname, user id, avatar and VIP end date.
 */
package o

data class MyVipUiState(
    val loggedIn: Boolean,
    val isVip: Boolean,
    val nickname: String,
    val userId: String,
    val avatar: String?,
    val vipEndTime: String,
) {
    companion object {
        val Default = MyVipUiState(false, false, "", "", null, "")
    }
}
