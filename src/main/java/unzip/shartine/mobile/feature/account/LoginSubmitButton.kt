/*
 * The password panel's login button. It checks the account, the consent box and the password in
 * that order and tells the user the first that is missing; with all three it logs in through the
 * login screen's view model.
 */
package unzip.shartine.mobile.feature.account

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import common.LoginBinding
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel

@Composable
fun LoginSubmitButton(loginBinding: LoginBinding) {
    val activity = LocalContext.current as ComponentActivity
    val viewModel = remember(activity) { ViewModelProvider(activity)[LoginViewModel::class.java] }
    Button(
        onClick = {
            val account = loginBinding.edUserName.trimmedString
            val password = loginBinding.edKey.trimmedString
            val missing = when {
                account.isEmpty() -> "请输入账号"
                !loginBinding.ivSelect.isChecked -> "请先阅读并同意《用户协议》和《隐私政策》"
                password.isEmpty() -> "请输入密码"
                else -> null
            }
            if (missing != null) {
                Toast.makeText(activity, missing, Toast.LENGTH_SHORT).show()
            } else {
                viewModel.login(account, password)
            }
        },
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.p036_brand)),
    ) {
        Text("登录")
    }
}
