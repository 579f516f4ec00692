// Stand-in name for AppCompat's own action mode (androidx.appcompat.view.ActionMode).
package actionmode

abstract class SupportMode : androidx.appcompat.view.ActionMode()
