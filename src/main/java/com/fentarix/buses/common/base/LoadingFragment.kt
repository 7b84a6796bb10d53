package com.fentarix.buses.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import app.util.KeyboardStateChecker
import app.util.KeyboardUtils
import app.util.bindView
import com.goeastanglia.bus.R

/**
 * Sets a white status bar and hides the keyboard each time it resumes.
 */
class LoadingFragment : DialogFragment() {
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.loading_fragment,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        activity?.apply {
            KeyboardStateChecker.setStatusBarColors(this, R.color.white, R.color.white)
        }
        // progressBar is bound to the view, so this is valid only while the view exists.
        KeyboardUtils.hideKeyboard(progressBar)
    }
}
