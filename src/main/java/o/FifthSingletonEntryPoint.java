/*
 * The singleton component's fifth entry point: the shared file-list filter.
 */
package o;

import shared.FilterStore;

public interface FifthSingletonEntryPoint {
  FilterStore filterStore();
}
