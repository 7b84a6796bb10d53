package app.wallet.ticket

/** The server turned down a whole batch of offline activations; the message is the server's. */
class RemoteActivationException(message: String) : RuntimeException(message)
