// Stand-in for AppCompat's SupportActionModeWrapper with its wrapped mode readable: a framework
// ActionMode that forwards to a support one.
package actionmode

import android.content.Context
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper

class ModeWrapper(context: Context, @JvmField val wrappedMode: ActionMode) : SupportActionModeWrapper(context, wrappedMode)
