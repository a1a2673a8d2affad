/*
 * Entry point installed in the activity component, which ActivityC implements.
 * Hilt_WXPayEntryActivity.inject casts the component to this interface and calls
 * injectWXPayEntryActivity to fill the activity's injected fields.
 */
package unzip.shartine.mobile.wxapi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WXPayEntryActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WXPayEntryActivity_GeneratedInjector {
  void injectWXPayEntryActivity(WXPayEntryActivity wXPayEntryActivity);
}
