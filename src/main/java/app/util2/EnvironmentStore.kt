package app.util2

import com.fentarix.domain.common.AppPreferences

/**
 * Persists the backend url so that it can be modified at runtime rather than settings build config
 */
class EnvironmentStore(
    private val preferences: AppPreferences,
    buildType: BuildVariant
) : EnvironmentSettings {
    // Provide the default environment based on what is passed in.
    private val url: String = when (buildType) {
        // This is only the first-run default; once stored, the saved URL wins for every build
        // type.
        BuildVariant.DEBUG -> ServerEnvironment.UAT.url
        BuildVariant.QA -> ServerEnvironment.STAGING.url
        BuildVariant.RELEASE -> ServerEnvironment.PROD.url
    }

    /**
     * On first read the build default is saved, so later reads return the stored value.
     */
    override fun getBaseUrl(): String = preferences.savedEnvironmentBaseUrl ?: url.also { preferences.savedEnvironmentBaseUrl = it }

    override fun setEnvironment(environment: ServerEnvironment) { preferences.savedEnvironmentBaseUrl = environment.url }
}
