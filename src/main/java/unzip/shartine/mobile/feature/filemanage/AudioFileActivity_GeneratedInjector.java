/*
 * The entry point through which the activity component injects AudioFileActivity.
 */
package unzip.shartine.mobile.feature.filemanage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, so that component implements this interface;
 * Hilt_AudioFileActivity casts its generated component to it.
 */
@OriginatingElement(
    topLevelClass = AudioFileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AudioFileActivity_GeneratedInjector {
  /**
   * Sets the activity's injected members; it is called once, from Hilt_AudioFileActivity.inject().
   */
  void injectAudioFileActivity(AudioFileActivity activity);
}
