/*
 * Defines a stored user: identity and name fields, a set of account and consent flags, two Long
 * values for a notification prompt and a last offline date, and install, customer and account
 * identifiers. The Impl class supplies value equality over all nineteen properties, a hash built
 * from the same properties and a multi-line toString.
 */
package app.cart.db.api

interface User {
    /**
     * id is a Long while accountId below is an Int, so the two identifiers cannot be swapped
     * without conversion.
     */
    val id: Long
    val email: String
    val firstName: String
    val surname: String
    /**
     * displayName is the only nullable property; a null value hashes to 0 and equals only another
     * null.
     */
    val displayName: String?
    val isBlocked: Boolean
    val isLoggedIn: Boolean
    val isRegistered: Boolean
    val isActivated: Boolean
    val isTermsAccepted: Boolean
    val isNewsAccepted: Boolean
    val isTravelUpdatesAccepted: Boolean
    val isWalletUpdatesAccepted: Boolean
    val isOverSixteen: Boolean
    /**
     * notificationPrompt and lastOfflineDate are held as raw Long values, with no conversion in
     * this type.
     */
    val notificationPrompt: Long
    val lastOfflineDate: Long
    val installId: String
    val customerId: String
    val accountId: Int

    class UserImpl(
            override val id: Long,
            override val email: String,
            override val firstName: String,
            override val surname: String,
            override val displayName: String?,
            override val isBlocked: Boolean,
            override val isLoggedIn: Boolean,
            override val isRegistered: Boolean,
            override val isActivated: Boolean,
            override val isTermsAccepted: Boolean,
            override val isNewsAccepted: Boolean,
            override val isTravelUpdatesAccepted: Boolean,
            override val isWalletUpdatesAccepted: Boolean,
            override val isOverSixteen: Boolean,
            override val notificationPrompt: Long,
            override val lastOfflineDate: Long,
            override val installId: String,
            override val customerId: String,
            override val accountId: Int
    ) : app.cart.db.api.User {

        /**
         * Equality requires another UserImpl with all nineteen properties equal, so a change to
         * any flag, such as isLoggedIn, makes two snapshots of the same user unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is UserImpl) {
                return this.id == other.id && this.email == other.email &&
                        this.firstName == other.firstName && this.surname == other.surname &&
                        this.displayName == other.displayName &&
                        this.isBlocked == other.isBlocked &&
                        this.isLoggedIn == other.isLoggedIn &&
                        this.isRegistered == other.isRegistered &&
                        this.isActivated == other.isActivated &&
                        this.isTermsAccepted == other.isTermsAccepted &&
                        this.isNewsAccepted == other.isNewsAccepted &&
                        this.isTravelUpdatesAccepted == other.isTravelUpdatesAccepted &&
                        this.isWalletUpdatesAccepted == other.isWalletUpdatesAccepted &&
                        this.isOverSixteen == other.isOverSixteen &&
                        this.notificationPrompt == other.notificationPrompt &&
                        this.lastOfflineDate == other.lastOfflineDate &&
                        this.installId == other.installId &&
                        this.customerId == other.customerId &&
                        this.accountId == other.accountId
            }
            return false
        }

        override fun hashCode(): Int {
            // For a Long, hashCode folds the high 32 bits into the low ones, so an id of 5 gives
            // 5, and the value after email is 5*31 plus the email hash.
            var result = id.hashCode()
            result = result * 31
            result += email.hashCode()
            result = result * 31
            result += firstName.hashCode()
            result = result * 31
            result += surname.hashCode()
            result = result * 31
            result += displayName.hashCode()
            result = result * 31
            // Each Boolean adds 1 for true and 0 for false, rather than Boolean's own hash, after
            // the running value is multiplied by 31; a running value of 2 followed by isBlocked
            // true gives 2*31+1 = 63.
            result += if (isBlocked) 1 else 0
            result = result * 31
            result += if (isLoggedIn) 1 else 0
            result = result * 31
            result += if (isRegistered) 1 else 0
            result = result * 31
            result += if (isActivated) 1 else 0
            result = result * 31
            result += if (isTermsAccepted) 1 else 0
            result = result * 31
            result += if (isNewsAccepted) 1 else 0
            result = result * 31
            result += if (isTravelUpdatesAccepted) 1 else 0
            result = result * 31
            result += if (isWalletUpdatesAccepted) 1 else 0
            result = result * 31
            result += if (isOverSixteen) 1 else 0
            result = result * 31
            result += notificationPrompt.hashCode()
            result = result * 31
            result += lastOfflineDate.hashCode()
            result = result * 31
            result += installId.hashCode()
            result = result * 31
            result += customerId.hashCode()
            result = result * 31
            // Int arithmetic wraps on overflow across the nineteen multiplications, so the final
            // value may be negative.
            result += accountId.hashCode()
            return result
        }

        /**
         * Each property appears on its own line after the User.Impl label, in declaration order.
         */
        override fun toString(): String = """
        |User.Impl [
        |  id: $id
        |  email: $email
        |  firstName: $firstName
        |  surname: $surname
        |  displayName: $displayName
        |  isBlocked: $isBlocked
        |  isLoggedIn: $isLoggedIn
        |  isRegistered: $isRegistered
        |  isActivated: $isActivated
        |  isTermsAccepted: $isTermsAccepted
        |  isNewsAccepted: $isNewsAccepted
        |  isTravelUpdatesAccepted: $isTravelUpdatesAccepted
        |  isWalletUpdatesAccepted: $isWalletUpdatesAccepted
        |  isOverSixteen: $isOverSixteen
        |  notificationPrompt: $notificationPrompt
        |  lastOfflineDate: $lastOfflineDate
        |  installId: $installId
        |  customerId: $customerId
        |  accountId: $accountId
        |]
        """.trimMargin()
    }
}
