/*
 * Stand-in for the app's own server (accounts part), working on loopback with state in memory:
 * sign-up with an emailed (logged) 4-digit activation code, sign-in tokens checked on every call,
 * profile, e-mail, password and marketing edits, gift-recipient lookup, forgotten password.
 */
package server

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit

internal class User(
    val id: Int,
    var email: String,
    var firstName: String,
    var lastName: String,
    var passwordHash: String,
    val salt: String,
    val createdAt: Instant
) {
    val customerId = "cus_" + Integer.toHexString(id * 7919 + 100_003)
    val accountId = 50_000 + id
    var activated = false
    var activatedAt: Instant? = null
    var activationCode: String = ""
    var blocked = false
    var restricted = false
    var overSixteen = true
    var marketingEmail = false
    var marketingSms = false
    var marketingTelephone = false
    var travelUpdates = false
    var pendingEmail: String? = null
    var pendingEmailCode: String? = null
    var resetCode: String? = null
    var resetCodeExpires: Instant? = null
    val displayName get() = "$firstName $lastName".trim()
}

internal class Accounts(private val server: LocalServer) {
    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val random = SecureRandom()
    private var nextId = 1001

    fun byEmail(email: String?): User? = email?.trim()?.lowercase()?.let { e -> users.values.firstOrNull { it.email == e } }
    fun byId(id: Int): User? = users[id]

    fun routes() = listOf(
        post("api/signup", Auth.NONE, ::signUp),
        post("api/activate-resend", Auth.ANY_USER, ::resend),
        post("api/activate", Auth.ANY_USER, ::activate),
        post("api/authenticate", Auth.NONE, ::authenticate),
        get("api/me", Auth.ANY_USER) { c -> obj("statusCode" to 200, "success" to true, "data" to userJson(c.me)) },
        put("api/name", Auth.ACTIVE_USER, ::changeName),
        put("api/change-email-request", Auth.ACTIVE_USER, ::changeEmailRequest),
        put("api/change-email-confirm", Auth.ACTIVE_USER, ::changeEmailConfirm),
        put("api/change-password", Auth.ACTIVE_USER, ::changePassword),
        put("api/marketing", Auth.ACTIVE_USER, ::marketing),
        post("api/users/check-email", Auth.ACTIVE_USER, ::checkEmail),
        post("api/forgotpass/request", Auth.NONE, ::forgotRequest),
        post("api/forgotpass/code", Auth.NONE, ::forgotCode),
        post("api/forgotpass/complete", Auth.NONE, ::forgotComplete)
    )

    /** Resolves the Authorization header for a route; throws 401/403 where the route needs it. */
    fun authenticate(header: String?, auth: Auth): User? {
        if (auth == Auth.NONE) return null
        val token = header?.trim()?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
        val user = token?.let { tokens[it] }?.let { users[it] }
        if (auth == Auth.OPTIONAL) return user
        if (user == null) throw ApiError(401, if (token == null) "Please sign in to continue" else "Your session has expired, please sign in again")
        if (user.blocked) throw ApiError(403, "This account has been blocked. Please contact customer services")
        if (auth == Auth.ACTIVE_USER && !user.activated) throw ApiError(403, "Please activate your account using the code we emailed to you")
        return user
    }

    private fun signUp(c: Call): Any {
        val email = validEmail(c.need("email address", "email"))
        val password = c.need("password", "password")
        val first = c.need("first name", "firstName")
        val last = c.need("last name", "lastName", "surname")
        if (password.length < 8) throw ApiError(400, "Your password must be at least 8 characters long")
        if (byEmail(email) != null) throw ApiError(409, "An account already exists for $email. Try signing in instead")
        val salt = newToken().take(16)
        val user = User(nextId++, email, first, last, hash(salt, password), salt, server.now())
        user.marketingEmail = c.bool("marketingNotifications") ?: false
        user.travelUpdates = c.bool("disruptionNotifications") ?: false
        user.overSixteen = c.bool("overSixteen") ?: true
        users[user.id] = user
        sendActivationCode(user)
        val token = issueToken(user)
        return obj("status" to "created", "success" to true,
            "data" to obj("activatedAt" to null, "token" to token, "userId" to user.id), "errors" to null)
    }

    private fun resend(c: Call): Any {
        val user = c.me
        if (user.activated) throw ApiError(400, "Your account is already activated")
        sendActivationCode(user)
        val text = "We've sent a new activation code to ${user.email}"
        return obj("success" to true, "statusCode" to 200, "message" to text, "data" to text)
    }

    private fun activate(c: Call): Any {
        val user = c.me
        val code = c.need("activation code", "code", "activationCode", "activation_code")
        if (!user.activated) {
            if (code != user.activationCode) throw ApiError(400, "That code isn't right. Check the email we sent you and try again")
            user.activated = true
            user.activatedAt = server.now()
            log("account ${user.email} activated")
        }
        val token = c.authorization!!.removePrefix("Bearer").trim()
        return obj("success" to true, "statusCode" to 200, "message" to "Your account is now active",
            "data" to obj("activated" to true, "activatedAt" to user.activatedAt?.wire(), "token" to token, "userId" to user.id))
    }

    private fun authenticate(c: Call): Any {
        val email = c.need("email address", "email")
        val password = c.need("password", "password")
        val user = byEmail(email) ?: throw ApiError(400, "We couldn't find an account for $email")
        if (hash(user.salt, password) != user.passwordHash) throw ApiError(400, "The password you entered is incorrect")
        if (user.blocked) throw ApiError(403, "This account has been blocked. Please contact customer services")
        val token = issueToken(user)
        if (!user.activated) {
            throw ApiError(403, "Please activate your account using the code we emailed to ${user.email}",
                mapOf("data" to obj("activated" to false, "token" to token, "userId" to user.id)))
        }
        return obj("status" to "ok", "success" to true,
            "data" to obj("activated" to true, "token" to token, "userId" to user.id), "errors" to null)
    }

    private fun changeName(c: Call): Any {
        val first = c.need("first name", "firstName")
        val last = c.need("last name", "lastName", "surname")
        if (first.length < 2 || last.length < 2) throw ApiError(400, "Names must be at least 2 characters long")
        c.me.firstName = first
        c.me.lastName = last
        return envelope("Your name has been changed to ${c.me.displayName}")
    }

    private fun changeEmailRequest(c: Call): Any {
        val email = validEmail(c.need("new email address", "email", "newEmail"))
        val user = c.me
        if (email == user.email) throw ApiError(400, "That is already your email address")
        if (byEmail(email) != null) throw ApiError(409, "Another account already uses $email")
        user.pendingEmail = email
        user.pendingEmailCode = code()
        server.mail.send(email, "Confirm your new email address: your confirmation code is ${user.pendingEmailCode}")
        return envelope("We've sent a confirmation code to $email")
    }

    private fun changeEmailConfirm(c: Call): Any {
        val user = c.me
        val pending = user.pendingEmail ?: throw ApiError(400, "Please request an email change first")
        val email = c.str("email", "newEmail")?.lowercase()
        val code = c.need("confirmation code", "code", "confirmationCode", "confirmCode")
        if (email != null && email != pending) throw ApiError(400, "That isn't the address we sent the code to")
        if (code != user.pendingEmailCode) throw ApiError(400, "That code isn't right. Check the email we sent and try again")
        if (byEmail(pending) != null) throw ApiError(409, "Another account already uses $pending")
        val old = user.email
        user.email = pending
        user.pendingEmail = null
        user.pendingEmailCode = null
        server.mail.send(old, "Your email address has been changed to $pending")
        return envelope(pending)
    }

    private fun changePassword(c: Call): Any {
        val user = c.me
        val current = c.need("current password", "currentPassword", "oldPassword", "password")
        val new = c.need("new password", "newPassword", "password_new")
        if (hash(user.salt, current) != user.passwordHash) throw ApiError(400, "Your current password is incorrect")
        if (new.length < 8) throw ApiError(400, "Your new password must be at least 8 characters long")
        if (new == current) throw ApiError(400, "Your new password must be different from your current one")
        user.passwordHash = hash(user.salt, new)
        val keep = c.authorization?.removePrefix("Bearer")?.trim()
        tokens.entries.removeIf { it.value == user.id && it.key != keep }
        return envelope("Your password has been changed")
    }

    private fun marketing(c: Call): Any {
        val user = c.me
        c.bool("email", "emailMarketing")?.let { user.marketingEmail = it }
        c.bool("sms", "smsMarketing")?.let { user.marketingSms = it }
        c.bool("telephone", "post", "phone", "telephoneMarketing")?.let { user.marketingTelephone = it }
        return obj("statusCode" to 200, "success" to true, "data" to marketingJson(user), "errors" to null)
    }

    private fun checkEmail(c: Call): Any {
        val email = validEmail(c.need("recipient's email address", "email"))
        if (email == c.me.email) throw ApiError(400, "You can't send a ticket to yourself")
        val found = byEmail(email)?.takeIf { it.activated && !it.blocked }
            ?: return obj("statusCode" to 200, "success" to false, "data" to null,
                "message" to "There is no account for $email")
        return obj("statusCode" to 200, "success" to true, "data" to obj("userId" to found.id,
            "firstName" to found.firstName, "lastName" to found.lastName, "email" to found.email))
    }

    private fun forgotRequest(c: Call): Any {
        val email = c.need("email address", "email")
        val user = byEmail(email) ?: throw ApiError(404, "We couldn't find an account for $email")
        user.resetCode = code()
        user.resetCodeExpires = server.now().plus(30, ChronoUnit.MINUTES)
        server.mail.send(user.email, "Reset your password: your reset code is ${user.resetCode} (valid for 30 minutes)")
        return envelope("We've emailed a reset code to ${user.email}")
    }

    private fun checkResetCode(c: Call): User {
        val user = byEmail(c.need("email address", "email")) ?: throw ApiError(404, "We couldn't find an account for that email address")
        val code = c.need("reset code", "code", "resetCode")
        val expires = user.resetCodeExpires
        if (user.resetCode == null || expires == null) throw ApiError(400, "Please request a reset code first")
        if (server.now().isAfter(expires)) throw ApiError(400, "That code has expired. Please request a new one")
        if (code != user.resetCode) throw ApiError(400, "That code isn't right. Check the email we sent and try again")
        return user
    }

    private fun forgotCode(c: Call): Any {
        checkResetCode(c)
        return envelope("Code accepted, now choose a new password")
    }

    private fun forgotComplete(c: Call): Any {
        val user = checkResetCode(c)
        val password = c.need("new password", "password", "newPassword")
        if (password.length < 8) throw ApiError(400, "Your password must be at least 8 characters long")
        user.passwordHash = hash(user.salt, password)
        user.resetCode = null
        user.resetCodeExpires = null
        // The code reached the inbox, which is what activation proves too.
        if (!user.activated) { user.activated = true; user.activatedAt = server.now() }
        tokens.entries.removeIf { it.value == user.id }
        return envelope("Your password has been reset. You can now sign in")
    }

    fun userJson(u: User) = obj(
        "id" to u.id, "userId" to u.id, "accountId" to u.accountId, "customerId" to u.customerId,
        "email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName, "displayName" to u.displayName,
        "activated" to u.activated, "activatedAt" to u.activatedAt?.wire(), "blocked" to u.blocked,
        "restricted" to u.restricted, "registered" to true, "termsAccepted" to true, "overSixteen" to u.overSixteen,
        "newsAccepted" to u.marketingEmail, "travelUpdatesAccepted" to u.travelUpdates, "walletUpdatesAccepted" to true,
        "marketing" to marketingJson(u), "pendingEmail" to u.pendingEmail, "createdAt" to u.createdAt.wire()
    )

    private fun marketingJson(u: User) = obj("email" to u.marketingEmail, "sms" to u.marketingSms, "telephone" to u.marketingTelephone)

    private fun envelope(data: String) = obj("statusCode" to 200, "success" to true, "data" to data, "errors" to null)

    private fun sendActivationCode(user: User) {
        user.activationCode = code()
        server.mail.send(user.email, "Welcome ${user.firstName}! Your activation code is ${user.activationCode}")
    }

    private fun issueToken(user: User): String = newToken().also { tokens[it] = user.id }

    private fun validEmail(email: String): String {
        val e = email.trim().lowercase()
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(e)) throw ApiError(400, "Please enter a valid email address")
        return e
    }

    private fun code() = String.format("%04d", random.nextInt(10_000))
    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}

internal fun hash(salt: String, text: String): String =
    MessageDigest.getInstance("SHA-256").digest((salt + text).toByteArray()).joinToString("") { "%02x".format(it) }

internal fun md5(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
