/*
 * The consent dialog the purchase screen shows when the member agreement isn't ticked: the
 * agreement title opens the agreement, "同意并支付" runs onConfirm, "取消" cancels the dialog.
 */
package o

import android.app.Dialog
import androidx.activity.ComponentDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the dialog's callbacks and its Compose content. The callbacks are read when a button is
 * tapped, so setting them any time before a tap takes effect.
 */
class ComboDialog {
    var onAgreementClick: () -> Unit = {}
    var onConfirm: () -> Unit = {}
    /**
     * Reading this before it is assigned throws; Content works with the dialog passed to it
     * instead.
     */
    lateinit var dialog: ComponentDialog

    /** Cancelling leaves the agreement unticked; nothing else to undo. */
    fun onCancelled() {}

    /**
     * Takes the dialog to cancel as a parameter, so the content doesn't depend on the lateinit
     * field being set.
     */
    @Composable
    fun Content(dialog: Dialog) {
        Surface(Modifier.padding(24.dp), shape = RoundedCornerShape(12.dp), color = Color.White) {
            Column(Modifier.padding(20.dp)) {
                Text("温馨提示", fontSize = 17.sp)
                Row(Modifier.padding(vertical = 16.dp)) {
                    Text("请阅读并同意")
                    // Only the agreement title responds to taps; the prompt before it is plain
                    // text.
                    Text("《会员服务协议》", color = Color(0xFF2F7CF6), modifier = Modifier.clickable { onAgreementClick() })
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Uses cancel() rather than dismiss(), so the dialog's cancel listener runs as
                    // well as its dismiss listener.
                    TextButton(onClick = { dialog.cancel() }) { Text("取消") }
                    // Only calls onConfirm and leaves the dialog open; closing it is up to the
                    // callback.
                    Button(onClick = { onConfirm() }) { Text("同意并支付") }
                }
            }
        }
    }
}
