/*
 * The app.* name of a grouped file list's group.
 */
package app

typealias FileGroup = common.FileGroup
