/*
 * The singleton component's fourth entry point: the analytics logger.
 */
package o;

public interface FourthSingletonEntryPoint extends AnalyticsEntryPoint {
}
