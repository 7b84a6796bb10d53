/*
 * A fragment whose layout holds one progress bar, shown while the fragment is resumed and hidden
 * once it stops.
 */
package com.fentarix.buses.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.findView
import com.fentarix.buses.common.util.ContentLoadingProgressBar
import com.goeastanglia.bus.R

/**
 * Displays a loading icon.
 */
class LoadingFragment2 : Fragment() {

    private val progressBar: ContentLoadingProgressBar by findView(R.id.progress_bar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun onResume() {
        super.onResume()
        // ContentLoadingProgressBar waits 300 ms before appearing and stays up for at least 300
        // ms, so a brief load may never show the spinner.
        progressBar.show()
    }

    override fun onStop() {
        super.onStop()
        progressBar.hide()
    }

    companion object
}
