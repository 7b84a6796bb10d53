/*
 * A shared, stateless listener that closes whichever dialog it is attached to, whatever button was
 * pressed.
 */
package com.fentarix.buses.common.util

import android.content.DialogInterface

/**
 * [DialogInterface.OnClickListener] for dismissing a [android.app.Dialog].
 */
internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
