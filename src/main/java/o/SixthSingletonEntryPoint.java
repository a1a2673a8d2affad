/*
 * The singleton component's sixth entry point: the network monitor.
 */
package o;

import shared.NetworkMonitor;

public interface SixthSingletonEntryPoint {
  NetworkMonitor networkMonitor();
}
