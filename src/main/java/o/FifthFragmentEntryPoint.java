/*
 * The fragment component's injector of ToolsFragment (number 5 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.home.tools.ToolsFragment_GeneratedInjector;

public interface FifthFragmentEntryPoint extends ToolsFragment_GeneratedInjector {
}
