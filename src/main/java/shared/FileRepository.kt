/*
 * The shared.* name of the file catalog the graph provides as its file repository.
 */
package shared

typealias FileRepository = common.FileCatalogRepository
