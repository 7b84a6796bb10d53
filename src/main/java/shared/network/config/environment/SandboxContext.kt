package shared.network.config.environment

/** Where the chosen server's base URL is kept. */
interface SandboxContext {
    var savedEnvironmentBaseUrl: String?
}
