package app.ticket.model

/**
 * One of a wallet ticket's QR codes. content is the text the code encodes; validFrom and validTo
 * are UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" strings.
 */
data class QrCode(
    val details: Details,
    val content: String
) {
    val validFrom: String
        get() = details.validFrom

    val validTo: String
        get() = details.validTo

    /**
     * The fields the server signs into the code. state is 0 while issued and 1 once activated;
     * durationPeriod is an ISO-8601 period.
     */
    data class Details(
        val id: Int,
        val tripContractId: Int,
        val fallbackQrCode: Int,
        val stateUpdated: String,
        val dateCreated: String,
        val validFrom: String,
        val validTo: String,
        val durationPeriod: String,
        val userId: String,
        val md5Signature: String,
        val state: Int,
        val writtenBy: String,
        val tripType: String,
        val secondsRemaining: Int
    )
}
