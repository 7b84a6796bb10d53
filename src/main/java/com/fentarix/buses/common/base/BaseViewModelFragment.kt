/*
 * Base fragment that inflates a subclass-supplied layout and gives it a view model of a
 * subclass-supplied class. Dependencies are injected in onAttach, so viewModelFactory is ready
 * before onActivityCreated uses it. The view model comes from the host activity's
 * ViewModelProvider, so fragments of that activity that ask for the same class get the same
 * instance. Once obtained, it is registered as an observer of this fragment's lifecycle.
 */
package com.fentarix.buses.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.inject.fragment.FragmentInjector
import app.inject.viewmodel.ViewModelFactory
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
abstract class BaseViewModelFragment<TViewModel : BaseViewModel> : Fragment() {

    /**
     * Layout resource inflated in onCreateView, not attached to the container.
     */
    abstract val layoutId: Int
    /**
     * Key for the ViewModelProvider lookup; the instance is created through viewModelFactory when
     * the activity has none yet.
     */
    abstract val viewModelClass: Class<TViewModel>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned only in onActivityCreated, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: TViewModel
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onActivityCreated, which reads the injected viewModelFactory.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    //set up your viewmodel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to requireActivity() rather than this fragment, so the instance outlives this
        // fragment and is shared with other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[viewModelClass]
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
