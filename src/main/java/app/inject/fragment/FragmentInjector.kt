package app.inject.fragment

import androidx.fragment.app.Fragment

object FragmentInjector {
    /**
     * Inject a [Fragment]
     *
     * @param fragment Fragment to inject.
     */
    fun inject(fragment: Fragment) {
        // If no injector is found, the fragment is left uninjected without any error.
        findFragmentInjector(fragment)?.fragmentInjector()?.inject(fragment)
    }

    /**
     * Finds an appropriate injector for the passed in fragment.
     *
     * @param fragment Fragment to inject the [FragmentInjectors]
     *
     * @return [FragmentInjectors] otherwise null
     */
    private fun findFragmentInjector(fragment: Fragment): FragmentInjectors? {
        var parentFragment: Fragment? = fragment
        // Tests the fragment and each of its ancestors, up to and including the topmost
        // fragment.
        while (parentFragment != null) {
            if (parentFragment is FragmentInjectors) {
                return parentFragment
            } else {
                parentFragment = parentFragment.parentFragment
            }
        }

        // Falls back to the activity, then to its application.
        val activity = fragment.activity
        if (activity is FragmentInjectors) {
            return activity
        }

        // A detached fragment has a null activity, which gives null here.
        return if (activity?.application is FragmentInjectors)
            activity.application as FragmentInjectors
        else null
    }
}
