/*
 * The fragment component's injector of LibraryFragment (number 1 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.library.LibraryFragment_GeneratedInjector;

public interface FirstFragmentEntryPoint extends LibraryFragment_GeneratedInjector {
}
