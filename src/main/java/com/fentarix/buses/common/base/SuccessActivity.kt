/*
 * Shows a full-screen label taken from its launch intent. It then finishes with RESULT_OK and a
 * fade. createIntent puts the label under LOADING_LABEL, and onCreate reads it back.
 */
package com.fentarix.buses.common.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.util.findView
import app.util.setTransparentNavigationFullscreen
import app.common.core.CrashReporter
import com.goeastanglia.bus.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SuccessActivity : Activity() {

    private val loadingLabel: TextView by findView(R.id.loading_label)
    private var loadingDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.loading_finished_fragment)
        setTransparentNavigationFullscreen(R.color.white, R.color.white)
        // If the caller passed a null label, the extra is null and the label shows no text.
        loadingLabel.text = intent.getStringExtra(LOADING_LABEL)
    }

    override fun onStart() {
        super.onStart()

        // Finish with RESULT_OK after two seconds
        loadingDisposable?.dispose()
        // The two-second countdown starts over on every onStart. If the activity stops before it
        // fires, onStop cancels it, and the next start waits the full two seconds again.
        loadingDisposable = Completable.complete()
            .delay(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                setResult(Activity.RESULT_OK)
                finish()
                // The fade transition is applied after finish so that the exit uses it.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

            }, Consumer(CrashReporter::reportError))
    }

    override fun onStop() {
        super.onStop()
        loadingDisposable?.dispose()
    }

    companion object Companion {

        /**
         * This key is shared by createIntent and onCreate, so the two must agree on it.
         */
        const val LOADING_LABEL = "loading_label"

        fun createIntent(context: Context, loadingLabel: String?): Intent {
            val intent = Intent(context, SuccessActivity::class.java)
            intent.putExtra(LOADING_LABEL, loadingLabel)
            return intent
        }
    }
}
