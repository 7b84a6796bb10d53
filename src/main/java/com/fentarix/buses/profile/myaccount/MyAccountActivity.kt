/*
 * Hosts a MyAccountFragment in fragment_container under a fixed tag.
 */
package com.fentarix.buses.profile.myaccount

import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class MyAccountActivity : BaseActivity() {
  private val myAccountFragment by lazy { MyAccountFragment() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_my_info)

    // Replace runs on every onCreate, so after recreation any restored fragment is swapped for a
    // fresh instance.
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.fragment_container, myAccountFragment, "my_information_fragment")
    }.commit()
  }
}
