/*
 * The activity component's injector of PdfViewerActivity (number 33 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity_GeneratedInjector;

public interface ThirtyThirdActivityEntryPoint extends PdfViewerActivity_GeneratedInjector {
}
