/*
 * Asks the repository to resend activation, taking no arguments and returning its single result.
 */
package app.account

import com.fentarix.data.account.signupresend.SignUpResendActivationEntity
import io.reactivex.Single

class ResendActivationUseCase(private val accountRepository: AccountRepository) {

    fun resendActivation(): Single<SignUpResendActivationEntity> = accountRepository.resendActivation()
}
