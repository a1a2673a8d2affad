/*
 * The o.* name of the file row formatter.
 */
package o

typealias FileMetaFormatter = common.FileMetaFormatter
