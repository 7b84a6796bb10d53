package app.cart2

/**
 * Maps the accessor's cart fee rows to an optional PromotionStatus through PromotionStateMapper;
 * clearPromotion calls the accessor's cart reset directly on the calling thread.
 */
class PromotionRepository(private val cartDatabaseAccessor: app.cart.CartRepository) {

  data class PromotionStatus(val code: String?, val description: String?, val error: String?, val applied: Boolean) {
    override fun toString(): String {
      return "Promotion(code=$code, description=$description, error=$error, isApplied=$applied)"
    }
  }

  fun observePromotion() =
      cartDatabaseAccessor.getCartFees().map(PromotionStateMapper)

  fun clearPromotion() {
    cartDatabaseAccessor.resetCart()
  }

}
