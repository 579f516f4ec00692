// Stand-in for an XUpdate component (the update library is not served): one pluggable part of the
// updater, told apart by kind.
package update

class UpdateComponent(val kind: Int)
