/*
 * The activity component's injector of BatchExtractActivity (number 7 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.archive.batch.BatchExtractActivity_GeneratedInjector;

public interface SeventhActivityEntryPoint extends BatchExtractActivity_GeneratedInjector {
}
