package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child with this id, or the "Missing required view" error that names it. */
fun <T : View> View.requiredView(id: Int): T = ViewBindings.findChildViewById(this, id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
