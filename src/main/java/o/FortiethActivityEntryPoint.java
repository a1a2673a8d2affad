/*
 * The activity component's entry point number 40: nothing is injected through it (the component's list
 * names it, no screen uses it).
 */
package o;

public interface FortiethActivityEntryPoint {
}
