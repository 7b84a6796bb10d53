package app.cart.db.api

import b.q.b.a_2
import com.fentarix.data.cart.model.DiscountType

/**
 * Holds an a_2 typed on DiscountType and Long, passed as one value.
 */
class DiscountTypeHolder(val discountTypeAdapter: a_2<DiscountType, Long>)
