/*
 * The entry point through which the fragment component injects ToolsFragment.
 */
package unzip.shartine.mobile.feature.home.tools;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ToolsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ToolsFragment_GeneratedInjector {
  void injectToolsFragment(ToolsFragment fragment);
}
