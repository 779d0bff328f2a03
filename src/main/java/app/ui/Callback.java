/*
 * Declares a no-argument, no-result action run through execute().
 */
package app.ui;

public interface Callback {
    void execute();
}
