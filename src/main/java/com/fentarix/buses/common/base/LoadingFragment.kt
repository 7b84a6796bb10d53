/*
 * Dialog fragment that shows the loading_fragment layout. Each time it resumes, it puts the host
 * activity into full-screen mode with white navigation colours and hides the keyboard.
 */
package com.fentarix.buses.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import app.util.setTransparentNavigationFullscreen
import app.util.hideKeyboard
import app.util.findView
import com.goeastanglia.bus.R

class LoadingFragment : DialogFragment() {
    /**
     * Resolved through findView for R.id.progress_bar; read only in onResume, after the view has
     * been inflated.
     */
    private val progressBar: ProgressBar by findView(R.id.progress_bar)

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
            // Skipped when the fragment is not attached to an activity.
            setTransparentNavigationFullscreen(R.color.white, R.color.white)
        }
        // The progress bar only serves as the view the keyboard helper is called on.
        progressBar.hideKeyboard()
    }
}
