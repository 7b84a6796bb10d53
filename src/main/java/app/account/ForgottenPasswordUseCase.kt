/*
 * Wraps the password-reset calls on the repository: request a code, verify it, reset the password.
 * It keeps no state, so the caller passes email and code to each step.
 */
package app.account

import com.fentarix.data.account.forgottenpassword.ForgottenPasswordEntity
import io.reactivex.Single

class ForgottenPasswordUseCase(private val accountRepository: AccountRepository) {

    fun requestResetCode(email: String): Single<ForgottenPasswordEntity> {
        return accountRepository.requestResetCode(email)
    }

    fun verifyResetCode(email: String, code: String): Single<ForgottenPasswordEntity> {
        return accountRepository.verifyResetCode(email, code)
    }

    fun resetPassword(email: String, code: String, password: String): Single<ForgottenPasswordEntity> {
        return accountRepository.resetPassword(email, code, password)
    }
}
