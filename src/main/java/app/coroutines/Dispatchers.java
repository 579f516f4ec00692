package app.coroutines;

/**
 * Dispatcher instances fixed once at class initialization.
 */
public abstract class Dispatchers {
    public static final kotlinx.coroutines.scheduling.d_2 defaultDispatcher = kotlinx.coroutines.scheduling.d_2.c;
    public static final kotlinx.coroutines.scheduling.c_2 ioDispatcher;

    static {
        // only read; the value is not used
        int i = kotlinx.coroutines.g_2.b;
        ioDispatcher = kotlinx.coroutines.scheduling.c_2.b;
    }
}
