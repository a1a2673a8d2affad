/*
 * Initialises the Umeng SDK through UMConfigure.init for a phone device, then registers app
 * credentials and a shared file-provider authority with PlatformConfig for Weixin and then QQ
 * Zone.
 */
package unzip.shartine.mobile.compressor.zipperfile.tools;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmInitConfig {

    public void UMinit(Context context) {
        UMConfigure.init(context,
                "YOUR_UMENG_APP_KEY",
                "yingyongbao",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        {
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            // The same provider authority is passed to the QQ setup below, so both share targets
            // read files through one FileProvider.
            PlatformConfig.setWXFileProvider("unzip.shartine.mobile.fileprovider");
        }
        {
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("unzip.shartine.mobile.fileprovider");
        }
    }

}
