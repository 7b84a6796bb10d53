/*
 * Activates wallet tickets locally. It first takes the first account emission and rejects a
 * missing or restricted user. Otherwise it checks each ticket in list order against one UTC
 * timestamp and writes the computed expiry through the wallet manager. The activationTime argument
 * is not used for validation. It only raises the expiry of multi-activation carnet tickets.
 */
package com.fentarix.buses.tickets.activation.factories

import app.common.core.Optional
import app.util2.nowUtcLocalDateTime
import app.account.AccountRepository
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.LocalDateTime

class LocalActivateTicketUseCase(
    private val walletRepository: WalletTicketManager,
    private val accountRepository: AccountRepository
) {
    /**
     * Extending Throwable lets these travel through Rx error channels and be matched with is
     * checks.
     */
    sealed class ActivationError : Throwable() {
        object UserRestricted : ActivationError()
        object NoUserAccount : ActivationError()
        object NoTicketFound : ActivationError()
        object CantTravelNow : ActivationError()
        object CantActivateNow : ActivationError()
        object TicketTypeAlreadyActivated : ActivationError()
    }

    fun activate(tickets: List<UserTicket>, activationTime: LocalDateTime?): Completable {
        // first(Optional.Empty) yields Empty if the stream completes without emitting, which maps
        // to NoUserAccount.
        return accountRepository.userObservable().first(Optional.Empty)
            .flatMapCompletable { accountOptional ->
                when {
                    accountOptional !is Optional.Some -> Completable.error(ActivationError.NoUserAccount)
                    // A Some holding null is not treated as restricted, so it reaches
                    // activateEach.
                    accountOptional.value?.isRestricted == true -> {
                        Completable.error(ActivationError.UserRestricted)
                    }
                    else -> activateEach(tickets, activationTime)
                }
            }
    }

    /**
     * Checks run in order and the first failing one wins. For example, activateFrom 10:00 with a
     * time of 09:00 gives CantActivateNow, even if the product is also invalid then.
     */
    private fun validate(userTicket: UserTicket, activationTime: LocalDateTime): Single<ValidationResult> {
        return when {
            // The first time (if any) that the ticket is valid
            userTicket.activateFrom?.let{ activationTime < it } == true -> {
                Single.error(ActivationError.CantActivateNow)
            }
            // The product must be usable at the activation time
            !userTicket.product.isValidOn(activationTime) -> {
                Single.error(ActivationError.CantTravelNow)
            }
            // single-activation tickets should only be activated one time
            !userTicket.isMultiActivation && userTicket.ticketTypeActivated -> {
                Single.error(ActivationError.TicketTypeAlreadyActivated)
            }
            else -> Single.just(ValidationResult(userTicket, activationTime))
        }
    }

    private fun activateEach(tickets: List<UserTicket>, activationTime: LocalDateTime?): Completable {
        // A single instant is taken so every ticket in the batch is validated and its expiry
        // computed against the same time.
        val now = nowUtcLocalDateTime()

        // concatMapSingle validates tickets one at a time and errors at the first failure. Expiry
        // writes already started for earlier tickets are not undone here.
        return Observable.fromIterable(tickets)
            .concatMapSingle { userTicket ->
                validate(userTicket, now)
            }
            .flatMapCompletable { validationResult ->
                val expiry = if (validationResult.carnetId != null
                    && validationResult.isMultiActivation
                    && activationTime != null
                ) {
                    // Keep the later of the given activation time and the new expiry.
                    if (activationTime.isAfter(validationResult.expiryDate)) {
                        activationTime
                    } else {
                        validationResult.expiryDate
                    }
                } else {
                    validationResult.expiryDate
                }
                walletRepository.setTicketExpiry(validationResult.walletItemId, expiry)
            }
    }

    data class ValidationResult(
        val walletItemId: Int,
        val carnetId: String?,
        val isMultiActivation: Boolean,
        val expiryDate: LocalDateTime
    ) {
        /**
         * The expiry is computed here, at validation time, from the ticket's own calculateExpiry.
         */
        constructor(
            userTicket: UserTicket,
            activationTime: LocalDateTime
        ): this(
            walletItemId = userTicket.walletItemId,
            carnetId = userTicket.carnetId,
            isMultiActivation = userTicket.isMultiActivation,
            expiryDate = userTicket.calculateExpiry(activationTime)
        )
    }
}
