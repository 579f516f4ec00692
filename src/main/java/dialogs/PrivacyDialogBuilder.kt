package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** 隐私授权弹窗的构建器 */
class PrivacyDialogBuilder(context: Context) : AlertDialog.Builder(context)
