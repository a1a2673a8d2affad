/*
 * The singleton component's seventh entry point: a new source of batch-extract results.
 */
package o;

import shared.BatchResultSource;

public interface SeventhSingletonEntryPoint {
  BatchResultSource batchResultSource();
}
