// Stand-in for a one-argument mapping function, as the collectors call it.
package collect

fun interface Mapping<A, B> {
    fun apply(value: A): B
}
