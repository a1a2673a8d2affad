/*
 * The entry point through which the activity component injects PdfViewerActivity.
 */
package unzip.shartine.mobile.feature.viewer.pdf;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent, so the activity-scoped component implements this interface. Hilt
 * casts that component to it to inject the activity's fields.
 */
@OriginatingElement(
    topLevelClass = PdfViewerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PdfViewerActivity_GeneratedInjector {
  void injectPdfViewerActivity(PdfViewerActivity activity);
}
