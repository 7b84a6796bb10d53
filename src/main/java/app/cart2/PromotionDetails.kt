/*
 * Holds a promotion code with its optional description, discount type, discounted amounts, error
 * and gift restriction; toString lists every field under the label Promotion.
 */
package app.cart2

import com.fentarix.data.cart.model.DiscountType

data class PromotionDetails(
    val code: String,
    val description: String?,
    val discountType: DiscountType?,
    val discountedPrice: Double?,
    val discountedTotal: Double?,
    val error: String?,
    val giftRestricted: Boolean?) {

  override fun toString(): String {
    return "Promotion(code=$code, description=$description, discountType=$discountType, discountedPrice=$discountedPrice, discountedTotal=$discountedTotal, error=$error, giftRestricted=$giftRestricted)"
  }

}
