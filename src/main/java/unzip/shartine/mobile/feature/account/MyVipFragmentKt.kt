/*
 * The VIP tab's content: the account (avatar, nickname and id, or a logged-out hint with a login
 * button), the VIP state with its end date and the buy-VIP button, then my settings and about, under
 * pull to refresh. refreshOnce marks a refresh as running, calls
 * onRefresh, then clears the flag after a fixed 2222 ms delay.
 */
package unzip.shartine.mobile.feature.account

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.MutableStateHolder
import o.MyVipUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyVipScreen(
    uiState: MyVipUiState,
    onRefresh: () -> Unit,
    onLogin: () -> Unit,
    onBuyVip: () -> Unit,
    onSettings: () -> Unit,
    onAbout: () -> Unit,
) {
    val isRefreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    PullToRefreshBox(
        isRefreshing = isRefreshing.value,
        onRefresh = { scope.launch { refreshOnce(onRefresh, isRefreshing) } },
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(Modifier.fillMaxSize().background(Color(0xFFF4F5F7)).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AndroidView(
                    factory = { ImageView(it) },
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(Color(0xFFDDDDDD)),
                    update = { view -> uiState.avatar?.let { Glide.with(view).load(it).into(view) } ?: run { Glide.with(view).clear(view); view.setImageDrawable(null) } },
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(if (uiState.loggedIn) uiState.nickname else "未登录", fontSize = 18.sp)
                    Text(if (uiState.loggedIn) "ID:" + uiState.userId else "登录可同步VIP特权", color = Color(0xFF999999))
                }
                if (!uiState.loggedIn) {
                    Spacer(Modifier.weight(1f))
                    Button(onClick = onLogin) { Text("登录") }
                }
            }
            Column(
                Modifier.padding(top = 16.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF555C6A)).padding(16.dp),
            ) {
                Text(if (uiState.isVip) "VIP会员" else "普通用户", color = Color(0xFFF6D8A8), fontSize = 17.sp)
                if (uiState.isVip && uiState.vipEndTime.isNotEmpty()) {
                    Text("会员到期：" + uiState.vipEndTime, color = Color.White)
                }
                Button(onClick = onBuyVip, modifier = Modifier.padding(top = 8.dp)) { Text(if (uiState.isVip) "去续费" else "去开通") }
            }
            Column(Modifier.padding(top = 16.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White)) {
                Text("我的设置", Modifier.fillMaxWidth().clickable(onClick = onSettings).padding(16.dp))
                Text("关于我们", Modifier.fillMaxWidth().clickable(onClick = onAbout).padding(16.dp))
            }
        }
    }
}

private suspend fun refreshOnce(onRefresh: () -> Unit, isRefreshing: MutableStateHolder<Boolean>) {
    isRefreshing.value = true
    onRefresh()
    delay(2222L)
    isRefreshing.value = false
}
