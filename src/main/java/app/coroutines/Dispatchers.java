/*
 * Holds the kotlinx Default and IO dispatchers in static fields, fetched once when the class
 * initializes.
 */
package app.coroutines;

public abstract class Dispatchers {
    public static final kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
    public static final kotlinx.coroutines.CoroutineDispatcher ioDispatcher;

    static {
        ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
    }
}
