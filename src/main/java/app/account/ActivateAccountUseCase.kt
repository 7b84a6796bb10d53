/*
 * Passes an activation code to the repository and returns its result.
 */
package app.account

class ActivateAccountUseCase(private val accountRepository: AccountRepository) {

    fun activateAccount(activationCode: String) = accountRepository.activateAccount(activationCode)
}
