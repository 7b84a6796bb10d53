/*
 * Shows a modal alert with the given title and message. Its single OK button only dismisses the
 * dialog, and the title defaults to an empty string.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.goeastanglia.bus.R

fun showAlert(context: Context, message: String, title: String = "") {
    with(AlertDialog.Builder(context)) {
        setTitle(title)
        setMessage(message)
        setPositiveButton(R.string.common_label_ok, DismissClickListener)
        show()
    }
}

private object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
