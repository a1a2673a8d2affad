/*
 * The o.* name of a file row's trailing part.
 */
package o

typealias RowTrailing = unzip.shartine.mobile.core.designsystem.p036.RowTrailing
