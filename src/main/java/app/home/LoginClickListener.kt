/*
 * Forwards every click to loginAction; kind does not change the behaviour.
 */
package app.home

import android.view.View

class LoginClickListener(
    private val loginAction: () -> Unit,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        loginAction.invoke()
    }
}
