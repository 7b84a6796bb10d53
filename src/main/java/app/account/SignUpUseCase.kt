/*
 * Passes sign-up details to the repository in order: email, password, first and last name, then
 * mail, SMS and phone opt-ins. Adjacent same-typed parameters let order mistakes compile.
 */
package app.account

import com.fentarix.data.account.signup.SignUpEntity
import io.reactivex.Single

class SignUpUseCase(private val accountRepository: AccountRepository) {

    fun signUp(email: String,
               password: String,
               firstName: String,
               lastName: String,
               mailList: Boolean,
               smsList: Boolean,
               phoneList: Boolean): Single<SignUpEntity> =
            accountRepository.signUp(email, password, firstName, lastName, mailList, smsList, phoneList)
}
