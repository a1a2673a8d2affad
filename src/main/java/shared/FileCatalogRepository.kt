/*
 * The shared.* name of the file catalog.
 */
package shared

typealias FileCatalogRepository = common.FileCatalogRepository
