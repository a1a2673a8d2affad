/*
 * Injector of ResultFolderActivity that the activity component implements (Hilt's
 * ResultFolderActivity_GeneratedInjector).
 */
package o;

import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity;

public interface SixteenthActivityEntryPoint {
  void injectResultFolderActivity(ResultFolderActivity activity);
}
