/*
 * The activity component's injector of LibraryPickActivity (number 9 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.library.LibraryPickActivity_GeneratedInjector;

public interface NinthActivityEntryPoint extends LibraryPickActivity_GeneratedInjector {
}
