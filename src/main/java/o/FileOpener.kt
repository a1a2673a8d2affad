/*
 * The o.* name of the file opener.
 */
package o

typealias FileOpener = common.FileOpener
