package privacy

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/** 隐私授权弹窗的视图 */
class DialogPrivacyBinding(
    val root: LinearLayout,
    val btnAgree: Button,
    val btnDisagree: Button,
    val cbConsent: CheckBox,
    val tvAgreement: TextView,
    val tvContent: TextView,
    val tvPrivacy: TextView
)
