/*
 * Shows the age explanation: the shared info layout with the age title on the toolbar and the age
 * text in its body, closed by the toolbar's navigation button.
 */
package com.fentarix.buses.profile.myaccount.infoactivities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

/**
 * Explains a choice on the account screen; the text is fixed.
 */
class AgeInfoActivity : BaseActivity() {

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val infoText: TextView by findView(R.id.info_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same layout as the other info screens; only the two string resources set
        // below differ.
        setContentView(R.layout.activity_info)
        toolbar.setTitle(R.string.info_age_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        infoText.setText(R.string.info_age_text)
    }
}
