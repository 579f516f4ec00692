/*
 * Saves a bitmap delivered by a Glide load into the device's shared image collection as a JPEG
 * named by fileName. It reports the outcome through exactly one of the two callbacks. A failed
 * load, a failed MediaStore insert or any exception while writing goes to onError with a message.
 * A completed write goes to onSaved.
 */
package app.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageSaveTarget(
    private val context: Context, private val fileName: String,
    private val onSaved: () -> Unit, private val onError: (String) -> Unit
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            val cv = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH is only set on Android 10 (Q) and later, where it places the image
                // in a subfolder of Pictures.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/星屿壁纸")
            }
            // A null row URI means the insert failed, so the error is reported and nothing is
            // written.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv) ?: return onError("保存失败")
            // Quality 100 keeps full JPEG quality.
            context.contentResolver.openOutputStream(uri)?.use { resource.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            onSaved()
        } catch (e: Exception) { onError(e.message ?: "保存失败") }
    }
    override fun onLoadFailed(errorDrawable: Drawable?) { onError("图片加载失败") }
    override fun onLoadCleared(placeholder: Drawable?) {}
}
