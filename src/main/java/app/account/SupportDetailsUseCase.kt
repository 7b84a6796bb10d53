/*
 * Fetches support details from the repository as a single result, with no caching or
 * transformation.
 */
package app.account

import com.fentarix.data.account.contactus.SupportDetailsEntity
import io.reactivex.Single

class SupportDetailsUseCase(private val accountRepository: AccountRepository) {

    fun getSupportDetails(): Single<SupportDetailsEntity> {
        return accountRepository.getSupportDetails()
    }
}
