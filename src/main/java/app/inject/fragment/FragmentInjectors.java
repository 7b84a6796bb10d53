/*
 * Exposes one accessor that returns the Dagger Android injector for androidx Fragment instances.
 */
package app.inject.fragment;

import androidx.fragment.app.Fragment;
import dagger.android.AndroidInjector;

public interface FragmentInjectors {
  AndroidInjector<Fragment> fragmentInjector();
}
