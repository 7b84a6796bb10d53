/*
 * Stand-in for the app's own server (shop and wallet part), working on loopback with state in
 * memory: each user's server basket with promo codes, saved payment methods (made from the billing
 * stand-ins' fake nonces, see stubs/com/braintreepayments), client tokens and payment nonces,
 * checkout that charges a nonce or a saved method and puts the bought tickets, with QR codes and
 * validity, into the wallet; offline activations and gifting a ticket to another account.
 */
package server

import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID

internal class CartLine(val cartItemId: Int, val ticketId: Int, var quantity: Int, val price: Double)

internal class Cart {
    val lines = ArrayList<CartLine>()
    var code: String? = null
}

internal class PaymentMethod(val token: String, val kind: String, val brand: String, val lastFour: String?, val prefix: String?,
                             val email: String?, val name: String, val uniqueNumberIdentifier: String, val expiry: String? = null) {
    var isDefault = false
    val description get() = if (kind == "paypal") "PayPal ($email)" else "$brand ending $lastFour"
}

internal class WalletItem(val id: Int, val item: Item, var owner: Int, val purchasedAt: Instant, val carnetId: String?,
                          val giftRestricted: Boolean) {
    var parent: WalletItem? = null
    val children = ArrayList<WalletItem>()
    var activatedAt: Instant? = null
    var giftedFromDate: Instant? = null
    var activatedCount = 0
    val isGroup get() = children.isNotEmpty()
    val unusedExpiry: Instant get() = purchasedAt.plus(item.kind.expiryDays.toLong(), ChronoUnit.DAYS)

    /** Until activated: the last day it may be activated; after: the end of its validity. */
    val expiry: Instant
        get() {
            if (isGroup) return children.maxOf { it.expiry }
            val at = activatedAt ?: return unusedExpiry
            val k = item.kind
            if (k.durationType == "minutes") return at.plus(k.duration.toLong(), ChronoUnit.MINUTES)
            // Day tickets end at the London day rollover; one bought after it counts today as its first day.
            val local = ZonedDateTime.ofInstant(at, LONDON)
            val (h, m) = Catalogue.DAY_ROLLOVER.split(':').map { it.toInt() }
            val rollover = local.withHour(h).withMinute(m).withSecond(0).withNano(0)
            return rollover.plusDays(k.duration.toLong() + if (rollover.isAfter(local)) -1 else 0).toInstant()
        }
}

internal class Shop(private val server: LocalServer) {
    private val carts = HashMap<Int, Cart>()
    private val methods = HashMap<Int, ArrayList<PaymentMethod>>()
    private val wallets = HashMap<Int, ArrayList<WalletItem>>()
    private val usedPromos = HashMap<Int, MutableSet<String>>()
    private val vaultNonces = HashMap<String, Pair<Int, String>>() // nonce → (user, method token), used once
    private var nextWalletId = 100_001
    private var nextCartItemId = 1
    private var nextOrder = 7001
    private var nextCarnet = 1

    private val catalogue get() = server.catalogue
    private fun cart(u: User) = carts.getOrPut(u.id) { Cart() }
    private fun methods(u: User) = methods.getOrPut(u.id) { ArrayList() }
    private fun wallet(id: Int) = wallets.getOrPut(id) { ArrayList() }

    fun routes() = listOf(
        delete("api/cart", Auth.ACTIVE_USER) { c -> cart(c.me).lines.clear(); obj("success" to true) },
        post("api/cart/items", Auth.ACTIVE_USER, ::addToCart),
        get("api/cart", Auth.ACTIVE_USER) { c ->
            val cart = cart(c.me)
            cart.code = (c.query["code"] ?: c.query["promoCode"])?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
            cartJson(c.me, price(c.me, cart))
        },
        post("api/cart/payment-nonce", Auth.ACTIVE_USER, ::paymentNonce),
        post("api/checkout", Auth.ACTIVE_USER) { c -> checkout(c, googlePay = c.str("type") == "googlePay") },
        post("api/checkout/google-pay", Auth.ACTIVE_USER) { c -> checkout(c, googlePay = true) },
        get("api/payment-methods/token", Auth.ACTIVE_USER, ::clientToken),
        get("api/payment-methods/message", Auth.ACTIVE_USER, ::paymentMessage),
        post("api/payment-methods", Auth.ACTIVE_USER, ::addPaymentMethod),
        put("api/payment-methods/default", Auth.ACTIVE_USER, ::setDefault),
        post("api/payment-methods/delete", Auth.ACTIVE_USER, ::deletePaymentMethod),
        get("api/customer", Auth.ACTIVE_USER) { c -> customerInfo(c.me) },
        get("api/me/wallet", Auth.ACTIVE_USER) { c -> walletJson(c.me.id) },
        put("api/activate-offline-tickets", Auth.ACTIVE_USER, ::activateTickets),
        post("api/wallet/transfer", Auth.ACTIVE_USER, ::transfer)
    )

    // region basket and promotions

    private fun addToCart(c: Call): Any {
        val id = c.num("ticketId")?.toInt() ?: throw ApiError(400, "ticketId is required")
        val item = catalogue.item(id) ?: throw ApiError(404, "That ticket is no longer on sale")
        val quantity = c.num("quantity")?.toInt() ?: 1
        val price = c.num("price") ?: item.price
        if (Math.abs(price - item.price) > 0.005) throw ApiError(409, "The price of ${item.name} is now ${pounds(item.price)}. Please check your basket")
        val cart = cart(c.me)
        val line = cart.lines.firstOrNull { it.ticketId == id }
        val total = (line?.quantity ?: 0) + quantity
        if (quantity < 1 || total > 10) throw ApiError(400, "You can buy between 1 and 10 of each ticket")
        if (line != null) line.quantity = total else cart.lines += CartLine(nextCartItemId++, id, quantity, item.price)
        return cartJson(c.me, price(c.me, cart))
    }

    private class Priced(val line: CartLine, val item: Item, val promotion: Map<String, Any?>?, val free: Boolean = false) {
        val total: Double get() = if (free) 0.0 else (promotion?.get("discountedTotal") as Double?) ?: money(line.price * line.quantity)
    }

    /** The basket with the code applied: each line's promotion, plus free lines a code gives. */
    private fun price(u: User, cart: Cart): List<Priced> {
        val lines = cart.lines.map { it to catalogue.item(it.ticketId)!! }
        val code = cart.code ?: return lines.map { (l, i) -> Priced(l, i, null) }
        fun invalid(error: String) = obj("code" to code, "description" to null, "discountType" to "INVALID", "discountedPrice" to null,
            "discountedTotal" to null, "error" to error, "giftRestricted" to false)
        fun discount(type: String, description: String, l: CartLine, each: Double) = obj("code" to code, "description" to description,
            "discountType" to type, "discountedPrice" to money(each), "discountedTotal" to money(each * l.quantity), "error" to null,
            "giftRestricted" to false)
        if (code in usedPromos[u.id].orEmpty() && code == "WELCOME10") return lines.map { (l, i) -> Priced(l, i, invalid("You have already used $code")) }
        return when (code) {
            "WELCOME10" -> lines.map { (l, i) -> Priced(l, i, discount("PERCENT", "10% off your first order", l, l.price * 0.9)) }
            "SAVE1" -> lines.map { (l, i) ->
                Priced(l, i, if (i.kind.key == "day") discount("POUND", "£1 off each day ticket", l, maxOf(0.0, l.price - 1.0))
                else invalid("$code is for day tickets only"))
            }
            "KIDSFREE" -> {
                val adults = lines.filter { (_, i) -> i.kind.key == "day" && i.passenger.id == 1 }
                if (adults.isEmpty()) return lines.map { (l, i) -> Priced(l, i, invalid("$code needs an adult day ticket in your basket")) }
                val priced = lines.map { (l, i) ->
                    Priced(l, i, if (i.kind.key == "day" && i.passenger.id == 1)
                        discount("FREE_TICKET", "A free child day ticket with each adult day ticket", l, l.price)
                    else invalid("$code is for adult day tickets only"))
                }
                priced + adults.groupBy { it.second.zone }.map { (zone, group) ->
                    val child = catalogue.items.first { it.kind.key == "day" && it.zone == zone && it.passenger.id == 2 }
                    val line = CartLine(-child.id, child.id, group.sumOf { it.first.quantity }, child.price)
                    Priced(line, child, obj("code" to code, "description" to "Free child day ticket", "discountType" to "FREE_TICKET",
                        "discountedPrice" to 0.0, "discountedTotal" to 0.0, "error" to null, "giftRestricted" to true), free = true)
                }
            }
            else -> lines.map { (l, i) -> Priced(l, i, invalid("Sorry, we don't recognise the code $code")) }
        }
    }

    private fun cartJson(u: User, priced: List<Priced>): Map<String, Any?> {
        val subtotal = money(priced.sumOf { it.line.price * it.line.quantity })
        val total = money(priced.sumOf { it.total })
        return obj("cartItems" to priced.map {
            obj("cartItemId" to it.line.cartItemId, "ticketId" to it.line.ticketId, "name" to it.item.name, "quantity" to it.line.quantity,
                "price" to it.line.price, "total" to it.total, "promotion" to it.promotion)
        }, "code" to cart(u).code, "subtotal" to subtotal, "discount" to money(subtotal - total), "total" to total, "currency" to "GBP")
    }

    // endregion

    // region payment methods

    private fun clientToken(c: Call): Any {
        val json = Json.write(obj("version" to 2, "authorizationFingerprint" to UUID.randomUUID().toString().replace("-", ""),
            "configUrl" to "${c.baseUrl}api/payment-methods/configuration", "environment" to "sandbox",
            "merchantId" to "local-east-anglia", "customerId" to c.me.customerId))
        return obj("data" to Base64.getEncoder().encodeToString(json.toByteArray()))
    }

    private fun paymentMessage(c: Call): Any {
        val list = methods(c.me)
        val default = list.firstOrNull { it.isDefault }
        return obj("message" to when {
            list.isEmpty() -> "Add a card or a PayPal account to buy tickets in the app"
            default != null -> "You pay with ${default.description} unless you choose another method at checkout"
            else -> "Choose a default payment method"
        })
    }

    private class Nonce(val kind: String, val lastFour: String? = null, val method: PaymentMethod? = null, val amount: Double? = null, val detail: String = "",
                        val prefix: String? = null, val expiry: String? = null)

    /** What a nonce stands for; anything the billing stand-ins would not hand out is declined. */
    private fun readNonce(u: User, nonce: String, consume: Boolean): Nonce = when {
        nonce.startsWith("fake-three-d-secure-") -> readNonce(u, nonce.removePrefix("fake-three-d-secure-"), consume)
            .also { if (it.kind == "paypal" || it.kind == "googlePay") throw ApiError(402, "3-D Secure applies to cards only") }
        nonce.startsWith("fake-vaulted-nonce-") -> {
            val (owner, token) = vaultNonces[nonce] ?: throw ApiError(402, "This payment has expired. Please try again")
            if (owner != u.id) throw ApiError(402, "This payment nonce belongs to another customer")
            val method = methods(u).firstOrNull { it.token == token } ?: throw ApiError(402, "That payment method has been removed")
            if (consume) vaultNonces.remove(nonce)
            Nonce("vaulted", method.lastFour, method)
        }
        nonce.startsWith("fake-card-nonce-") -> {
            val (prefix, lastFour, expiry) = Regex("fake-card-nonce-(\\d{0,6})-(\\d{1,4})-(.*)").matchEntire(nonce)?.destructured
                ?: throw ApiError(402, "Your payment was declined")
            Nonce("card", lastFour.padStart(4, '0'), prefix = prefix.ifEmpty { null }, expiry = expiry.ifEmpty { null })
        }
        nonce == "fake-paypal-billing-agreement-nonce" -> Nonce("paypal")
        nonce.startsWith("fake-google-pay-nonce-") -> {
            val rest = nonce.removePrefix("fake-google-pay-nonce-")
            Nonce("googlePay", amount = rest.substringBeforeLast('-').toDoubleOrNull())
        }
        nonce.startsWith("fake-visa-checkout-nonce-") -> Nonce("visaCheckout", "%04d".format(Math.abs(nonce.hashCode()) % 10_000), detail = nonce)
        else -> throw ApiError(402, "Your payment was declined")
    }

    private fun addPaymentMethod(c: Call): Any {
        val u = c.me
        val nonce = readNonce(u, c.need("payment details", "paymentMethodNonce", "nonce"), consume = false)
        val type = (c.str("type") ?: nonce.kind).lowercase()
        val method = when (nonce.kind) {
            "card" -> {
                if (type != "creditcard" && type != "card") throw ApiError(400, "Those are card details, not a $type account")
                val prefix = nonce.prefix.orEmpty()
                val brand = when {
                    prefix.startsWith("4") -> "Visa"
                    prefix.take(2) in listOf("51", "52", "53", "54", "55") -> "MasterCard"
                    prefix.take(2) in listOf("34", "37") -> "American Express"
                    else -> "Card"
                }
                PaymentMethod(token(), "card", brand, nonce.lastFour, nonce.prefix, null, brand, md5("card:$prefix:${nonce.lastFour}:${nonce.expiry}"), nonce.expiry)
            }
            "visaCheckout" -> PaymentMethod(token(), "card", "Visa", nonce.lastFour, null, null, "Visa Checkout", md5("visa:${nonce.lastFour}"))
            "paypal" -> {
                if (type != "paypal") throw ApiError(400, "That is a PayPal account, not a $type")
                PaymentMethod(token(), "paypal", "PayPal", null, null, u.email, "PayPal", md5("paypal:${u.email}"))
            }
            "googlePay" -> throw ApiError(400, "Google Pay is chosen on the phone and isn't saved as a payment method")
            else -> throw ApiError(400, "A one-off payment can't be saved as a payment method")
        }
        val list = methods(u)
        // The same card or account again gives the saved one back.
        val saved = list.firstOrNull { it.uniqueNumberIdentifier == method.uniqueNumberIdentifier } ?: method.also {
            it.isDefault = list.isEmpty()
            list += it
            log("${u.email} saved ${it.description} as ${it.token}")
        }
        return methodReply(saved)
    }

    private fun setDefault(c: Call): Any {
        val list = methods(c.me)
        val token = c.need("payment method", "token", "paymentMethodToken")
        val method = list.firstOrNull { it.token == token } ?: throw ApiError(404, "That payment method has been removed")
        @Suppress("UNCHECKED_CAST")
        val makeDefault = ((c.body["payload"] as? Map<String, Any?>)?.get("options") as? Map<String, Any?>)?.get("makeDefault") as? Boolean ?: true
        if (makeDefault) list.forEach { it.isDefault = it === method }
        return methodReply(method)
    }

    private fun deletePaymentMethod(c: Call): Any {
        val list = methods(c.me)
        val token = c.need("payment method", "token", "paymentMethodToken")
        val method = list.firstOrNull { it.token == token } ?: throw ApiError(404, "That payment method has already been removed")
        list.remove(method)
        if (method.isDefault) list.firstOrNull()?.isDefault = true
        vaultNonces.entries.removeIf { it.value.second == token }
        return methodReply(method)
    }

    private fun methodReply(m: PaymentMethod) = obj("success" to true, "data" to obj("token" to m.token, "uniqueNumberIdentifier" to m.uniqueNumberIdentifier))

    private fun customerInfo(u: User): Any {
        val list = methods(u)
        return obj("customerId" to u.customerId, "email" to u.email,
            "creditCards" to list.filter { it.kind == "card" }.map {
                obj("token" to it.token, "name" to it.name, "prefix" to it.prefix, "lastFour" to it.lastFour, "brand" to it.brand,
                    "isDefault" to it.isDefault, "expirationMonth" to it.expiry?.substringBefore('/'),
                    "expirationYear" to it.expiry?.substringAfter('/', "")?.let { y -> if (y.length == 2) "20$y" else y })
            },
            "payPalAccounts" to list.filter { it.kind == "paypal" }.map {
                obj("token" to it.token, "name" to it.name, "email" to it.email, "isDefault" to it.isDefault)
            },
            "bankAccounts" to emptyList<Any>())
    }

    private fun paymentNonce(c: Call): Any {
        val token = c.need("payment method", "paymentMethodToken", "token")
        val method = methods(c.me).firstOrNull { it.token == token } ?: throw ApiError(404, "That payment method has been removed")
        val nonce = "fake-vaulted-nonce-" + UUID.randomUUID().toString().take(8)
        vaultNonces[nonce] = c.me.id to token
        return obj("success" to true, "paymentNonce" to obj("nonce" to nonce, "type" to if (method.kind == "paypal") "PayPalAccount" else "CreditCard",
            "details" to obj("lastFour" to method.lastFour, "cardType" to method.brand.takeIf { method.kind == "card" }, "email" to method.email)))
    }

    private fun token() = "pm_" + UUID.randomUUID().toString().replace("-", "").take(10)

    // endregion

    // region checkout and wallet

    private fun checkout(c: Call, googlePay: Boolean): Any {
        val u = c.me
        val cart = cart(u)
        if (cart.lines.isEmpty()) throw ApiError(400, "Your basket is empty")
        // A code that doesn't apply to a line is dropped there rather than blocking the purchase.
        var priced = price(u, cart)
        priced = priced.map { if (it.promotion?.get("error") != null) Priced(it.line, it.item, null) else it }
        val total = money(priced.sumOf { it.total })
        val nonceText = c.str("paymentMethodNonce", "nonce")
        val tokenText = c.str("paymentMethodToken")
        val paidWith = when {
            nonceText != null -> {
                val nonce = readNonce(u, nonceText, consume = true)
                if (googlePay && nonce.kind != "googlePay") throw ApiError(400, "Google Pay checkout needs a Google Pay payment")
                if (nonce.kind == "googlePay" && nonce.amount != null && Math.abs(nonce.amount - total) > 0.005)
                    throw ApiError(402, "Google Pay authorised ${pounds(nonce.amount)} but your basket comes to ${pounds(total)}")
                if (nonce.method != null && tokenText != null && nonce.method.token != tokenText) throw ApiError(402, "The payment doesn't match the chosen method")
                nonce.method?.description ?: when (nonce.kind) {
                    "card" -> "card ending ${nonce.lastFour}"; "paypal" -> "PayPal"; "googlePay" -> "Google Pay"; else -> "Visa Checkout"
                }
            }
            googlePay -> throw ApiError(400, "Google Pay checkout needs a Google Pay payment")
            tokenText != null -> (methods(u).firstOrNull { it.token == tokenText } ?: throw ApiError(402, "That payment method has been removed")).description
            // a basket that promotions made free is taken as a voucher
            total < 0.005 -> "voucher"
            else -> throw ApiError(400, "Please choose a payment method")
        }
        val now = server.now()
        val bought = priced.flatMap { p ->
            val restricted = p.promotion?.get("giftRestricted") == true
            (1..p.line.quantity).map { newWalletItem(u.id, p.item, now, restricted) }
        }
        wallet(u.id) += bought
        cart.code?.takeIf { priced.any { it.promotion != null } }?.let { usedPromos.getOrPut(u.id) { HashSet() } += it }
        val order = nextOrder++
        cart.lines.clear()
        cart.code = null
        server.mail.send(u.email, "Thank you for your order $order: ${bought.size} ticket(s), ${pounds(total)} paid with $paidWith")
        return obj("data" to bought.map(::itemJson), "orderId" to order, "total" to total)
    }

    private fun newWalletItem(owner: Int, item: Item, now: Instant, giftRestricted: Boolean): WalletItem {
        if (!item.isCarnet) return WalletItem(nextWalletId++, item, owner, now, null, giftRestricted)
        val carnet = "CN-%06d".format(nextCarnet++)
        val parent = WalletItem(nextWalletId++, item, owner, now, carnet, giftRestricted)
        repeat(item.kind.quantity) {
            parent.children += WalletItem(nextWalletId++, item, owner, now, carnet, giftRestricted).also { it.parent = parent }
        }
        return parent
    }

    private fun walletJson(userId: Int): Map<String, Any?> {
        val cutoff = server.now().minus(30, ChronoUnit.DAYS)
        return obj("items" to wallet(userId).filter { it.expiry.isAfter(cutoff) }.map(::itemJson))
    }

    private fun itemJson(w: WalletItem): Map<String, Any?> = obj(
        "id" to w.id, "ticketId" to w.item.id, "carnetId" to w.carnetId, "ticketGroupActivatedCount" to w.activatedCount,
        "activatedAt" to w.activatedAt?.wire(), "activateFrom" to null, "expiryDate" to w.expiry.wire(),
        "giftedFromDate" to w.giftedFromDate?.wire(), "giftRestricted" to w.giftRestricted, "isTicketGroup" to w.isGroup,
        "children" to if (w.isGroup) w.children.map(::itemJson) else null,
        "qrCodes" to if (w.isGroup) emptyList() else listOf(qrCode(w))
    )

    /** One code covering the time the ticket can be used: until activation, then its validity. */
    private fun qrCode(w: WalletItem): Map<String, Any?> {
        val from = w.activatedAt ?: w.purchasedAt
        val to = w.expiry
        val k = w.item.kind
        val payload = "EA1|${w.id}|${w.item.id}|${w.owner}|${from.epochSecond}|${to.epochSecond}"
        val made = w.activatedAt ?: w.purchasedAt
        return obj("qr" to obj(
            "field0" to w.id * 10 + (if (w.activatedAt != null) 1 else 0), "field1" to w.id, "field2" to 0,
            "field3" to made.millisZ(), "field4" to w.purchasedAt.millisZ(), "field5" to from.millisZ(), "field6" to to.millisZ(),
            "field7" to if (k.durationType == "minutes") "PT${k.duration}M" else "P${k.duration}D", "field8" to w.owner.toString(),
            "field9" to md5("$payload|local-server"), "field10" to if (w.activatedAt != null) 1 else 0, "field11" to "local-server",
            "field12" to when (k.key) { "hopper" -> "SINGLE"; "carnet" -> "CARNET"; else -> "PERIOD" },
            "field13" to maxOf(0L, to.epochSecond - server.now().epochSecond).coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            "field14" to payload
        ), "validFrom" to from.millisZ(), "validTo" to to.millisZ())
    }

    private fun find(userId: Int, id: Int): WalletItem? =
        wallet(userId).firstNotNullOfOrNull { w -> if (w.id == id) w else w.children.firstOrNull { it.id == id } }

    private fun activateTickets(c: Call): Any {
        @Suppress("UNCHECKED_CAST")
        val tickets = c.body["tickets"] as? List<Map<String, Any?>> ?: throw ApiError(400, "No tickets to activate")
        val now = server.now()
        val results = tickets.map { t ->
            val walletId = when (val v = t["walletId"]) { is Number -> v.toLong().toString(); else -> v?.toString() ?: "" }
            val at = parseTime(t["activatedAt"]?.toString())
            fun fail(reason: String) = obj("walletId" to walletId, "success" to false, "activatedAt" to null, "reason" to reason)
            val w = walletId.toIntOrNull()?.let { find(c.me.id, it) }
            when {
                w == null -> fail("This ticket isn't in your wallet")
                w.isGroup -> fail("Activate the tickets of a carnet one at a time")
                at == null -> fail("The activation time is missing")
                w.activatedAt != null -> if (Math.abs(w.activatedAt!!.epochSecond - at.epochSecond) <= 1)
                    obj("walletId" to walletId, "success" to true, "activatedAt" to w.activatedAt!!.wire(), "reason" to null)
                else fail("This ticket was already activated at ${w.activatedAt!!.wire()}")
                at.isAfter(now.plus(5, ChronoUnit.MINUTES)) -> fail("The activation time is in the future")
                at.isBefore(w.purchasedAt.minus(5, ChronoUnit.MINUTES)) -> fail("The activation time is before the ticket was bought")
                at.isAfter(w.unusedExpiry) -> fail("This ticket expired before it was activated")
                else -> {
                    w.activatedAt = at
                    w.parent?.let { it.activatedCount++ }
                    log("wallet item ${w.id} activated at ${at.wire()}, valid until ${w.expiry.wire()}")
                    obj("walletId" to walletId, "success" to true, "activatedAt" to at.wire(), "reason" to null)
                }
            }
        }
        val ok = results.count { it["success"] == true }
        return obj("success" to true, "message" to "$ok of ${results.size} ticket(s) activated", "data" to results)
    }

    private fun transfer(c: Call): Any {
        val sender = c.me
        val recipient = c.num("userId")?.toInt()?.let { server.accounts.byId(it) }?.takeIf { it.activated && !it.blocked }
            ?: throw ApiError(404, "We couldn't find the person you're sending to")
        if (recipient.id == sender.id) throw ApiError(400, "You can't send a ticket to yourself")
        val id = c.num("walletId")?.toInt() ?: throw ApiError(400, "Choose a ticket to send")
        // A ticket of a carnet goes with the whole carnet.
        val w = find(sender.id, id)?.let { it.parent ?: it } ?: throw ApiError(404, "This ticket isn't in your wallet")
        val now = server.now()
        when {
            w.giftRestricted -> throw ApiError(400, "Free tickets from a promotion can't be sent to someone else")
            w.activatedAt != null || w.activatedCount > 0 -> throw ApiError(400, "Tickets that have been activated can't be sent")
            !w.expiry.isAfter(now) -> throw ApiError(400, "This ticket has expired")
        }
        wallet(sender.id).remove(w)
        (listOf(w) + w.children).forEach { it.owner = recipient.id; it.giftedFromDate = now }
        wallet(recipient.id) += w
        server.mail.send(recipient.email, "${sender.displayName} has sent you a ${w.item.name} ticket. Open the app to see it in your wallet")
        return walletJson(sender.id)
    }

    // endregion
}
