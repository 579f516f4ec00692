// Stand-in for a library view state holder (source not served): something whose state can be set.
package state

interface StateHolder {
    fun setState(state: Int)
}
