/*
 * Passes a new email and its confirmation code to the repository; both are strings, so argument
 * order matters.
 */
package app.account

import com.fentarix.data.account.changemyinformation.ConfirmChangeEmailEntity
import io.reactivex.Single

class ConfirmEmailChangeUseCase(private val accountRepository: AccountRepository) {

    fun confirmEmailChange(newEmail: String, confirmEmailCode: String): Single<ConfirmChangeEmailEntity> {
        return accountRepository.confirmEmailChange(newEmail, confirmEmailCode)
    }
}
