/*
 * Turns the first active-promotion row into a PromotionStatus wrapped in Optional.Some, ignoring
 * any further rows; an empty list gives Optional.Empty.
 */
package app.cart2

import app.cart.db.api.SelectActivePromotions
import app.common.core.Optional
import io.reactivex.functions.Function

object PromotionStateMapper : Function<List<SelectActivePromotions>, Optional<PromotionRepository.PromotionStatus>> {

  override fun apply(promotions: List<SelectActivePromotions>): Optional<PromotionRepository.PromotionStatus> =
      promotions.firstOrNull()
          ?.let { with(it) { Optional.Some(PromotionRepository.PromotionStatus(code, description, error, isApplied)) } }
          ?: Optional.Empty

}
