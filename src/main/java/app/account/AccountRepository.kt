package app.account

import app.account.model.ActivatedTicket
import app.base.data.wallet.model.GiftRecipientRequest
import app.cart.db.api.User
import app.common.core.Optional
import app.core.domain.exception.BlockedException
import app.ticketing.data.gift.model.Recipient
import com.fentarix.data.account.changemyinformation.ChangeEmailBody
import com.fentarix.data.account.changemyinformation.ChangeEmailEntity
import com.fentarix.data.account.changemyinformation.ChangeNameBody
import com.fentarix.data.account.changemyinformation.ChangeNameEntity
import com.fentarix.data.account.changemyinformation.ChangePasswordBody
import com.fentarix.data.account.changemyinformation.ChangePasswordEntity
import com.fentarix.data.account.changemyinformation.ConfirmChangeEmailBody
import com.fentarix.data.account.changemyinformation.ConfirmChangeEmailEntity
import com.fentarix.data.account.contactus.ContactUsApi
import com.fentarix.data.account.contactus.SupportDetailsEntity
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordApi
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordCodeBody
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordCompleteBody
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordEntity
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordRequestBody
import com.fentarix.data.account.login.LoginApi
import com.fentarix.data.account.login.LoginBody
import com.fentarix.data.account.marketingpreferences.MarketingBody
import com.fentarix.data.account.marketingpreferences.MarketingEntity
import com.fentarix.data.account.signup.SignUpApi
import com.fentarix.data.account.signup.SignUpBody
import com.fentarix.data.account.signup.SignUpEntity
import com.fentarix.data.account.signupactivate.SignUpActivateBody
import com.fentarix.data.account.signupactivate.SignUpActivateEntity
import com.fentarix.data.account.signupresend.SignUpResendActivationEntity
import com.fentarix.data.account.user.CheckEmailBody
import com.fentarix.data.account.user.UserApi
import com.fentarix.data.account.user.UserEntity
import com.fentarix.data.account.user.UserStore
import com.fentarix.data.wallet.ConnectedRecipient
import com.fentarix.domain.common.AppPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import retrofit2.HttpException
import java.net.HttpURLConnection.HTTP_FORBIDDEN

/**
 * The signed-in account: the token lives in [AppPreferences], the user in the local user table,
 * and every account call of the server goes through here.
 */
class AccountRepository(
    private val loginApi: LoginApi,
    private val signUpApi: SignUpApi,
    private val userApi: UserApi,
    private val forgottenPasswordApi: ForgottenPasswordApi,
    private val contactUsApi: ContactUsApi,
    private val userStore: UserStore,
    private val appPreferences: AppPreferences
) {

    // The user table has no column for it, so the last answer of api/me is kept for the process.
    private val restrictedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * A stored user without a token can't reach the server any more, so it is signed out before
     * anything reads the account. Emits the account afterwards.
     */
    fun prepare(): Observable<Optional<ActivatedTicket>> =
        userStore.observeUser()
            .firstOrError()
            .flatMapCompletable { user ->
                if (user is Optional.Some && !appPreferences.hasToken()) userStore.clearUser()
                else Completable.complete()
            }
            .subscribeOn(Schedulers.io())
            .andThen(userObservable())

    fun userObservable(): Observable<Optional<ActivatedTicket>> =
        Observable.combineLatest(
            userStore.observeUser(),
            restrictedSubject.distinctUntilChanged(),
            BiFunction<Optional<User>, Boolean, Optional<ActivatedTicket>> { user, restricted ->
                user.value?.takeIf { it.isLoggedIn }?.let { Optional.Some(it.toAccount(restricted)) }
                    ?: Optional.Empty
            })

    fun observeLoggedIn(): Observable<Boolean> =
        userObservable()
            .map { it is Optional.Some && appPreferences.hasToken() }
            .distinctUntilChanged()

    fun isBlocked(): Single<Boolean> =
        userObservable()
            .first(Optional.Empty)
            .map { it.value?.isBlocked == true }

    fun login(email: String, password: String): Completable =
        loginApi.authenticate(LoginBody(email.trim(), password, LOGIN_TYPE))
            .doOnError { keepTokenForActivation(it) }
            .flatMapCompletable { entity ->
                val token = entity.userInfo.token
                if (token.isNullOrEmpty()) {
                    Completable.error(IllegalStateException("No token in the sign-in answer"))
                } else {
                    appPreferences.saveToken(token)
                    refreshAccount()
                }
            }

    /**
     * A sign-in refused for a not yet activated account still carries a token: the activation
     * screen needs it for api/activate and api/activate-resend. The body is peeked, not consumed,
     * so the error message can still be read from it.
     */
    private fun keepTokenForActivation(error: Throwable) {
        if (error !is HttpException || error.code() != HTTP_FORBIDDEN) return
        try {
            val body = error.response()?.errorBody()?.source()?.peek()?.readUtf8() ?: return
            val data = JSONObject(body).optJSONObject("data") ?: return
            val token = data.optString("token")
            if (!data.optBoolean("activated", true) && token.isNotEmpty()) {
                appPreferences.saveToken(token)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * The new account is signed in but not activated; a failed account fetch doesn't undo the
     * sign-up, activation fetches it again.
     */
    fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        marketingOptIn: Boolean,
        transportNews: Boolean,
        overSixteen: Boolean
    ): Single<SignUpEntity> =
        signUpApi.signUp(SignUpBody(firstName, lastName, email.trim(), password, marketingOptIn, transportNews, overSixteen))
            .flatMap { entity ->
                entity.userInfo.token?.takeIf { it.isNotEmpty() }?.let { appPreferences.saveToken(it) }
                refreshAccount()
                    .doOnError { timber.log.Timber.e(it) }
                    .onErrorComplete()
                    .andThen(Single.just(entity))
            }

    fun activateAccount(activationCode: String): Single<SignUpActivateEntity> =
        signUpApi.activateAccount(appPreferences.getAuthorizationHeader(), SignUpActivateBody(activationCode))
            .flatMap { entity ->
                entity.data?.token?.takeIf { it.isNotEmpty() }?.let { appPreferences.saveToken(it) }
                refreshAccount().andThen(Single.just(entity))
            }

    fun resendActivation(): Single<SignUpResendActivationEntity> =
        signUpApi.resendActivation(appPreferences.getAuthorizationHeader())

    /**
     * Fetches the account and stores it. A 403 means the account is blocked: the stored user is
     * marked so and the refresh fails with [BlockedException]. Signed out, there is nothing to do.
     */
    fun refreshAccount(): Completable = Completable.defer {
        if (!appPreferences.hasToken()) {
            Completable.complete()
        } else {
            userApi.getUser(appPreferences.getAuthorizationHeader())
                .flatMapCompletable { saveUser(it.data) }
                .onErrorResumeNext { error ->
                    if (error is HttpException && error.code() == HTTP_FORBIDDEN) {
                        markBlocked().andThen(Completable.error(BlockedException(error.message())))
                    } else {
                        Completable.error(error)
                    }
                }
        }
    }

    /**
     * Like [refreshAccount], but a blocked account completes: the stored user then says so.
     */
    fun refreshAccountStatus(): Completable =
        refreshAccount().onErrorComplete { it is BlockedException }

    fun logout(): Completable =
        Completable.fromAction { appPreferences.clearToken() }
            .andThen(userStore.clearUser())
            .doOnComplete { restrictedSubject.onNext(false) }

    fun changeName(firstName: String, lastName: String): Single<ChangeNameEntity> =
        userApi.changeName(appPreferences.getAuthorizationHeader(), ChangeNameBody(firstName, lastName))
            .flatMap { entity ->
                updateStoredUser { userStore.saveLocalStrings(it.id, firstName, lastName) }
                    .andThen(Single.just(entity))
            }

    /**
     * Only asks for the change: the address changes once [confirmEmailChange] passes the code
     * that was sent to it.
     */
    fun changeEmail(newEmail: String): Single<ChangeEmailEntity> =
        userApi.changeEmailRequest(appPreferences.getAuthorizationHeader(), ChangeEmailBody(newEmail.trim()))

    fun confirmEmailChange(newEmail: String, confirmEmailCode: String): Single<ConfirmChangeEmailEntity> =
        userApi.confirmChangeEmail(appPreferences.getAuthorizationHeader(), ConfirmChangeEmailBody(newEmail.trim(), confirmEmailCode))
            .flatMap { entity ->
                // data is the address as the server now has it.
                updateStoredUser { userStore.saveLocalString(it.id, entity.data) }
                    .andThen(Single.just(entity))
            }

    fun changePassword(currentPassword: String, newPassword: String): Single<ChangePasswordEntity> =
        userApi.changePassword(appPreferences.getAuthorizationHeader(), ChangePasswordBody(currentPassword, newPassword))

    /**
     * A null choice is left as it is on the server. Only the e-mail choice has a column in the
     * user table.
     */
    fun updateMarketingPreferences(email: Boolean?, sms: Boolean?, telephone: Boolean?): Single<MarketingEntity> =
        userApi.updateMarketing(appPreferences.getAuthorizationHeader(), MarketingBody(email, sms, telephone))
            .flatMap { entity ->
                updateStoredUser { user -> email?.let { userStore.setMarketingEnabled(user.id, it) } }
                    .andThen(Single.just(entity))
            }

    fun requestResetCode(email: String): Single<ForgottenPasswordEntity> =
        forgottenPasswordApi.requestReset(ForgottenPasswordRequestBody(email.trim()))

    fun verifyResetCode(email: String, code: String): Single<ForgottenPasswordEntity> =
        forgottenPasswordApi.submitResetCode(ForgottenPasswordCodeBody(email.trim(), code))

    fun resetPassword(email: String, code: String, password: String): Single<ForgottenPasswordEntity> =
        forgottenPasswordApi.completeReset(ForgottenPasswordCompleteBody(email.trim(), code, password))

    fun getSupportDetails(): Single<SupportDetailsEntity> = contactUsApi.getSupportDetails()

    /**
     * Empty when no activated account has that address.
     */
    fun findRecipient(email: String): Single<Optional<Recipient>> =
        userApi.checkEmail(appPreferences.getAuthorizationHeader(), CheckEmailBody(email.trim()))
            .map { response ->
                response.data
                    ?.let { Optional.Some(Recipient(it.firstName, it.lastName, it.email, it.userId)) }
                    ?: Optional.Empty
            }

    /**
     * Remembers a recipient a ticket was gifted to, under the signed-in user.
     */
    fun registerRecipient(request: GiftRecipientRequest): Completable =
        updateStoredUser { user ->
            userStore.saveWalletSettings(
                ConnectedRecipient(user.id, request.firstName, request.lastName, request.email, request.recipientId)
            )
        }

    /**
     * Runs [update] on the stored user; does nothing when signed out.
     */
    private fun updateStoredUser(update: (User) -> Unit): Completable =
        userStore.observeUser()
            .firstOrError()
            .flatMapCompletable { user ->
                Completable.fromAction { user.value?.let(update) }
            }

    private fun markBlocked(): Completable = updateStoredUser { user ->
        saveRow(user.email, user.firstName, user.surname, user.displayName, true, user.isRegistered,
            user.isActivated, user.isTermsAccepted, user.isNewsAccepted, user.isTravelUpdatesAccepted,
            user.isWalletUpdatesAccepted, user.isOverSixteen, user.notificationPrompt,
            user.lastOfflineDate, user.customerId, user.accountId)
    }

    /**
     * Stores the account. A changed address is written onto the stored row first: saving under a
     * new address would otherwise add a second row beside the old one.
     */
    private fun saveUser(entity: UserEntity): Completable =
        userStore.observeUser()
            .firstOrError()
            .flatMapCompletable { stored ->
                Completable.fromAction {
                    val old = stored.value
                    val email = entity.email
                    if (old != null && old.email != email) userStore.saveLocalString(old.id, email)
                    saveRow(email, entity.firstName, entity.lastName, entity.displayName, entity.blocked,
                        entity.registered, entity.activated, entity.termsAccepted, entity.newsAccepted,
                        entity.travelUpdatesAccepted, entity.walletUpdatesAccepted, entity.overSixteen,
                        old?.notificationPrompt ?: 0L, old?.lastOfflineDate ?: 0L, entity.customerId,
                        entity.accountId)
                    restrictedSubject.onNext(entity.restricted)
                }
            }

    private fun saveRow(
        email: String,
        firstName: String,
        surname: String,
        displayName: String?,
        isBlocked: Boolean,
        isRegistered: Boolean,
        isActivated: Boolean,
        isTermsAccepted: Boolean,
        isNewsAccepted: Boolean,
        isTravelUpdatesAccepted: Boolean,
        isWalletUpdatesAccepted: Boolean,
        isOverSixteen: Boolean,
        notificationPrompt: Long,
        lastOfflineDate: Long,
        customerId: String,
        accountId: Int
    ) {
        // UserStore takes the columns by position, in table order; the row is always signed in.
        userStore.saveUser(email, firstName, surname, displayName, isBlocked, true, isRegistered,
            isActivated, isTermsAccepted, isNewsAccepted, isTravelUpdatesAccepted,
            isWalletUpdatesAccepted, isOverSixteen, notificationPrompt, lastOfflineDate,
            appPreferences.getOrCreateDeviceId(), customerId, accountId)
    }

    private fun User.toAccount(restricted: Boolean) = ActivatedTicket(
        id = accountId,
        email = email,
        firstName = firstName,
        lastName = surname,
        isActivated = isActivated,
        isBlocked = isBlocked,
        isRestricted = restricted,
        isNewsAccepted = isNewsAccepted
    )

    companion object {
        // The client kind the server is told at sign-in, as api/init is told "android".
        private const val LOGIN_TYPE = "android"
    }
}
