/*
 * App-wide changes the WeChat file screen follows: when the VIP state switches the scan strategy
 * (full or reduced) of a source, solidStrategyChanged emits and the screen drops that source's
 * cached listing. ActivityEvent is the bottom-button state a screen posts when it leaves.
 */
package shared

import kotlinx.coroutines.flow.Flow

enum class VipSource { Wechat, QQ }

data class AppChangeEvent(val vipSource: VipSource, val solidStrategyChanged: Flow<Unit>?)

typealias ActivityEvent = common.CleanButtonState
