// Stand-in for a stream collector's accumulator (java.util.stream internals): adds one element to
// the running result.
package collect

interface Accumulator {
    fun accumulate(target: Any?, element: Any?)
}
