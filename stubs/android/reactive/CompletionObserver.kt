// Stand-in for a reactive-streams completion observer (source not served): a downstream to complete
// and the worker it runs on.
package reactive

class CompletionObserver(val downstream: Downstream, val worker: Worker) {
    interface Downstream {
        fun onComplete()
    }

    interface Worker {
        fun dispose()
    }
}
