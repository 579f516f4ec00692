/*
 * Dialog button handler that requests external storage write permission; the result reaches the
 * activity's permission callback tagged with requestCode.
 */
package app.image

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

class PermissionClickListener(private val activity: Activity, private val requestCode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }
}
