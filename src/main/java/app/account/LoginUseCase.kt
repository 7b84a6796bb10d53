/*
 * Passes email and password to the repository's login and returns its Completable.
 */
package app.account

import io.reactivex.Completable

class LoginUseCase(private val accountRepository: AccountRepository) {

    fun login(email: String, password: String): Completable =
        accountRepository.login(email, password)
}
