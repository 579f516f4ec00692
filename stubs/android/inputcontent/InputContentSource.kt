// Stand-in for InputContentInfoCompat's content source (private in androidx.core): the content and
// link addresses, the description, and the permission request.
package inputcontent

import android.content.ClipDescription
import android.net.Uri

interface InputContentSource {
    fun getInputContentInfo(): Any?
    fun getContentUri(): Uri?
    fun requestPermission()
    fun getLinkUri(): Uri?
    fun getDescription(): ClipDescription?
}
