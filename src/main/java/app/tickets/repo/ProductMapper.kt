package app.tickets.repo

import app.cart.db.api.TicketProduct
import com.fentarix.data.ticket.PersistableVariantAndValidity

class ProductMapper {

    /**
     * A product's terms: its variant (how long a ticket lasts), validity and validity periods,
     * decrypted from the stored row.
     */
    fun toDomain(product: TicketProduct): PersistableVariantAndValidity = product.variantAndValidity.value
}
