/*
 * Exposes email, name and password changes as single-result calls, each passing its arguments
 * unchanged to the repository. No checks or state live here.
 */
package app.account

import com.fentarix.data.account.changemyinformation.ChangeEmailEntity
import com.fentarix.data.account.changemyinformation.ChangeNameEntity
import com.fentarix.data.account.changemyinformation.ChangePasswordEntity
import io.reactivex.Single

class ChangeAccountInfoUseCase(
    private val accountRepository: AccountRepository
) {

    fun changeEmail(newEmail: String): Single<ChangeEmailEntity> {
        return accountRepository.changeEmail(newEmail)
    }

    fun changeName(firstName: String, lastName: String): Single<ChangeNameEntity> {
        return accountRepository.changeName(firstName, lastName)
    }

    /**
     * The current password comes before the new one; since both are strings, swapping them would
     * still compile.
     */
    fun changePassword(currentPassword: String, newPassword: String): Single<ChangePasswordEntity> {
        return accountRepository.changePassword(currentPassword, newPassword)
    }
}
