/*
 * The activity component's injector of PackPickActivity (number 10 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity_GeneratedInjector;

public interface TenthActivityEntryPoint extends PackPickActivity_GeneratedInjector {
}
