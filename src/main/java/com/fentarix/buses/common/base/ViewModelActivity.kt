/*
 * Base activity that gets its view model from an injected factory in onCreate and registers it as
 * a lifecycle observer.
 */
package com.fentarix.buses.common.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.inject.viewmodel.ViewModelFactory
import javax.inject.Inject

abstract class ViewModelActivity<TViewModel: BaseViewModel> : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected lateinit var viewModel: TViewModel
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory must already be injected here, or reading the lateinit property throws;
        // subclasses choose the class through getViewModelClass.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(getViewModelClass())
        lifecycle.addObserver(viewModel)
    }

    abstract fun getViewModelClass(): Class<TViewModel>
}
