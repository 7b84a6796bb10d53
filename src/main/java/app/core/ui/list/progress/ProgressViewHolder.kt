package app.core.ui.list.progress

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

/**
 * Loading row at the end of a list. Adapters start the loader when the row is bound and stop it
 * when the row is recycled, so an off-screen row never keeps spinning.
 */
class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val loader = Loader(itemView.findViewById(R.id.progress_bar))

    class Loader(private val progressBar: ProgressBar) {

        fun start() {
            progressBar.visibility = View.VISIBLE
        }

        fun stop() {
            progressBar.visibility = View.GONE
        }
    }
}
