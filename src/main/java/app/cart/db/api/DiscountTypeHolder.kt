package app.cart.db.api

import com.squareup.sqldelight.ColumnAdapter
import com.fentarix.data.cart.model.DiscountType

/**
 * Holds a ColumnAdapter typed on DiscountType and Long, passed as one value.
 */
class DiscountTypeHolder(val discountTypeAdapter: ColumnAdapter<DiscountType, Long>)
