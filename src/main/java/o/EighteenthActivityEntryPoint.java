/*
 * The activity component's injector of QqFileActivity (number 18 in its list), under the name the
 * component implements.
 */
package o;

import unzip.shartine.mobile.feature.tencent.QqFileActivity_GeneratedInjector;

public interface EighteenthActivityEntryPoint extends QqFileActivity_GeneratedInjector {
}
