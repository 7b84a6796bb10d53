package app.util

import android.content.Context
import android.widget.Toast

/** Long, because these are error messages the user has to read. */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
