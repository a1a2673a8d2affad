/*
 * Runs before the main screen opens, once the agreement is accepted: hands the user's consent to
 * the Umeng SDK that start-up only pre-initialised.
 */
package o

import com.blankj.utilcode.util.Utils
import com.umeng.commonsdk.UMConfigure

object SplashHelper {
    fun prepare() {
        UMConfigure.submitPolicyGrantResult(Utils.getApp(), true)
    }
}
