package app.util2

/**
 * The app's servers. Each runs on this machine, one port apiece; the saved base URL setting
 * points the app anywhere else.
 */
enum class ServerEnvironment(val url: String) {
    PROD("http://127.0.0.1:8080/"),
    STAGING("http://127.0.0.1:8081/"),
    UAT("http://127.0.0.1:8082/")
}
