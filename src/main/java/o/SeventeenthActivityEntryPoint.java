/*
 * The activity component's injector of WechatFileActivity (number 17 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.WechatFileActivity_GeneratedInjector;

public interface SeventeenthActivityEntryPoint extends WechatFileActivity_GeneratedInjector {
}
