/*
 * The singleton component's first entry point: the app-wide event hub.
 */
package o;

public interface FirstSingletonEntryPoint extends AppEventsEntryPoint {
}
