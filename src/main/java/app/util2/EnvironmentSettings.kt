package app.util2

/** The server the app talks to, kept so that engineering mode can switch it at runtime. */
interface EnvironmentSettings {
    fun getBaseUrl(): String
    fun setEnvironment(environment: ServerEnvironment)
}
