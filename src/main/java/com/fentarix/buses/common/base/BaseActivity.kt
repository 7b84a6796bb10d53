/*
 * Gives every subclassing activity dependency injection, a portrait-only orientation request and a
 * shared toolbar setup. It also hands its injected fragment dispatcher to fragments that ask for
 * one.
 */
package com.fentarix.buses.common.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.inject.fragment.FragmentInjectors
import app.util.requestPortraitOrientation
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

/** Contains logic common to all activities. */
abstract class BaseActivity : AppCompatActivity(), FragmentInjectors {

    @Inject
    lateinit var dispatchingFragmentXInjector: DispatchingAndroidInjector<Fragment>

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because that call can recreate fragments, and those
        // fragments need the dispatcher field to be set when they ask for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        requestPortraitOrientation()
    }

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> = dispatchingFragmentXInjector
}
