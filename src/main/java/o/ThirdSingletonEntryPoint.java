/*
 * The singleton component's third entry point: the file catalog.
 */
package o;

import common.FileCatalogRepository;

public interface ThirdSingletonEntryPoint {
  FileCatalogRepository fileRepository();
}
