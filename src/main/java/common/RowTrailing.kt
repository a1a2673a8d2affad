/*
 * The common.* names of a file row's trailing part.
 */
package common

typealias PlainTrailing = unzip.shartine.mobile.core.designsystem.p036.PlainTrailing

typealias ActionTrailing = unzip.shartine.mobile.core.designsystem.p036.ActionTrailing
