/*
 * Hosts the login and create-account forms as two tabs of a ViewPager. The first page shown comes
 * from the int extra "fragmentIndex", which defaults to 0 (login); the companion builds intents
 * with 0 or 1. The inner adapter supplies a fragment and a title for each position, and the
 * TabLayout shows those titles. Back and the toolbar's up arrow both go through onBackPressed,
 * which logs a cancel event.
 */
package com.fentarix.buses.signin.login

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.goeastanglia.bus.R
import com.google.android.material.tabs.TabLayout

class SigninActivity : BaseActivity() {
    /**
     * These indices must match the adapter positions: 0 is LoginFragment and 1 is
     * CreateAccountFragment.
     */
    companion object SigninIntents {
        fun loginIntent(context: Context) = Intent(context, SigninActivity::class.java)
                .putExtra("fragmentIndex", 0)

        fun createAccountIntent(context: Context) = Intent(context, SigninActivity::class.java)
                .putExtra("fragmentIndex", 1)
    }
    private val viewPager: ViewPager by findView(R.id.view_pager)
    private val tabLayout: TabLayout by findView(R.id.tab_layout)

    private fun setupPager(fragmentIndex: Int) {
        val pagerAdapter = SigninPagerAdapter(this, supportFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = fragmentIndex

        // Called after the adapter is set, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super, and also reached through the toolbar's up arrow.
        AnalyticsTracker.logEvent(AnalyticsEvent.LOGIN_CANCEL)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes up behave like back, so it also logs LOGIN_CANCEL.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signin)

        setupPager(intent.getIntExtra("fragmentIndex", 0))
        setupToolbar()
    }

    /**
     * Has exactly two fixed positions; any other position throws in both getPageTitle and getItem.
     */
    inner class SigninPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): String {
            val titleRes = when(position) {
                0 -> R.string.onboarding_title_login
                1 -> R.string.onboarding_title_create_account
                else -> throw NoWhenBranchMatchedException("PagerAdapter title position $position not matched")
            }

            return context.getString(titleRes)
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
         * position yet, so a new instance is made only then.
         */
        override fun getItem(position: Int): BaseViewModelFragment<out BaseViewModel> {
            return when(position) {
                0 -> LoginFragment()
                1 -> CreateAccountFragment()
                else -> throw NoWhenBranchMatchedException("PagerAdapter item position $position not matched")
            }
        }

    }
}
