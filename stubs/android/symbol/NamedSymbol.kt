// Stand-in for kotlinx.coroutines' internal Symbol: a marker object printed by its name.
package symbol

/**
 * Adds a kind argument that kotlinx.coroutines' Symbol, which is built from the name alone, lacks.
 */
class NamedSymbol(val symbol: String, val kind: Int) {
    override fun toString(): String = "<$symbol>"
}
