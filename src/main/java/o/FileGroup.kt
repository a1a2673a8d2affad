/*
 * The o.* name of a grouped file list's group.
 */
package o

typealias FileGroup = common.FileGroup
