/*
 * The activity component's injector of ArchivePreviewActivity (number 36 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewActivity_GeneratedInjector;

public interface ThirtySixthActivityEntryPoint extends ArchivePreviewActivity_GeneratedInjector {
}
