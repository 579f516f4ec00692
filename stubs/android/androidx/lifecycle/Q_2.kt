// Stand-in for ServiceLifecycleDispatcher's private dispatch runnable (lifecycle-service): hands one
// event to the registry, once.
package androidx.lifecycle

class Q_2(private val registry: LifecycleRegistry, private val event: Lifecycle.Event) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}
