/*
 * Single callback with no arguments and no result, so behavior can be passed as a value.
 */
package app.callback;

public interface Action {

    void execute();

}
