/*
 * Single-action interface; CancelHandler calls dispose when its kind is 0.
 */
package app.coroutines;

public interface DisposableHandle {
    void dispose();
}
