/*
 * Declares a single no-argument action, run by whoever holds an implementation.
 */
package velvovan;

public interface Callback {
    void execute();
}
