/*
 * Holds one recipient linked to an account and gives it value semantics: two instances are equal
 * exactly when all five properties match, and hashCode mixes the same five properties so equal
 * instances hash alike, as hash-based collections require.
 */
package com.fentarix.data.wallet

/**
 * Model for connected recipient.
 *
 */
class ConnectedRecipient(val accountId: Long, val firstName: String, val lastName: String, val email: String, val recipientId: Int) {
    /**
     * Any object that is not a ConnectedRecipient, including null, is unequal; otherwise
     * properties are compared in declaration order, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConnectedRecipient) {
            return false
        }
        if (accountId != other.accountId) {
            return false
        }
        if (firstName != other.firstName) {
            return false
        }
        if (lastName != other.lastName) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (recipientId != other.recipientId) {
            return false
        }
        return true
    }

    /**
     * Starts from accountId and folds in each property as 31 * result + hash, so a property added
     * to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + recipientId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersistableConnectedRecipient(accountId=$accountId, firstName=$firstName, lastName=$lastName, email=$email," +
                " recipientId=$recipientId)"
    }
}
