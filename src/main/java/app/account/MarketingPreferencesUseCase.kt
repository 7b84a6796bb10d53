/*
 * Sends email, SMS and telephone marketing choices to the repository; each flag is nullable and
 * passed through as is.
 */
package app.account

import com.fentarix.data.account.marketingpreferences.MarketingEntity
import io.reactivex.Single

class MarketingPreferencesUseCase(
        private val accountRepository: AccountRepository
) {

    fun updateMarketingPreferences(email: Boolean?, sms: Boolean?, telephone: Boolean?): Single<MarketingEntity> =
            accountRepository.updateMarketingPreferences(email, sms, telephone)
}
