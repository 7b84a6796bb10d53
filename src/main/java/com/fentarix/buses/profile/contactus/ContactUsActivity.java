/*
 * Hosts the contact-us screen by inflating a container layout and placing a ContactUsFragment in
 * it under the tag contact_us_fragment.
 */
package com.fentarix.buses.profile.contactus;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fentarix.buses.common.base.BaseActivity;
import com.goeastanglia.bus.R;

public final class ContactUsActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new ContactUsFragment(), "contact_us_fragment");
            transaction.commit();
        }
    }
}
