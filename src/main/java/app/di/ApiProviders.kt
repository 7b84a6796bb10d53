package app.di

import android.content.Context
import android.content.res.AssetManager
import android.net.ConnectivityManager
import app.cart.CartApi
import app.checkout.CheckoutApi
import app.customer.CustomerApi
import app.data.network.FetchUrlApi
import app.data.network.interceptor.ConnectivityInterceptor
import app.payment.PaymentMethodsApi
import app.util2.EnvironmentSettings
import com.fentarix.data.account.contactus.ContactUsApi
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordApi
import com.fentarix.data.account.login.LoginApi
import com.fentarix.data.account.signup.SignUpApi
import com.fentarix.data.account.user.UserApi
import com.fentarix.data.bus.BusApi
import com.fentarix.data.common.network.adapter.LocalDateTimeAdapter
import com.fentarix.data.init.InitApi
import com.fentarix.data.init.model.InitEntity
import com.fentarix.data.journey.JourneyPlannerApi
import com.fentarix.data.stop.StopApi
import com.fentarix.data.stop.StopEntity
import com.fentarix.data.ticket.TicketApi
import com.fentarix.data.wallet.WalletApi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.buffer
import okio.source
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Static providers for Moshi, the HTTP client, Retrofit, the bundled JSON assets and every
 * Retrofit API interface.
 */
object ApiProviders {

    @JvmStatic
    fun provideMoshi(
        localDateTimeAdapter: LocalDateTimeAdapter
    ): Moshi {
        // One Moshi instance with the LocalDateTime adapter is shared by Retrofit and the asset
        // parsers, so dates parse the same way from both sources.
        return Moshi.Builder()
            .add(localDateTimeAdapter)
            .build()
    }


    /**
     * [provideAuthApi] provides the [LoginApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [LoginApi] implementation
     *
     */
    @JvmStatic
    fun provideAuthApi(retrofit: Retrofit): LoginApi {
        // Retrofit builds the implementation from the interface's annotations. All APIs share the
        // base URL, client and converters configured in provideRetrofit.
        return retrofit.create(LoginApi::class.java)
    }

    /**
     * [provideInitData] provides initialization data read from the "init.json" asset
     *
     * @param context: context used to open the asset
     *
     * @return [Single]: the [InitEntity] parsed with [moshi], wrapped in an RxJava [Single].
     *
     */
    @JvmStatic
    fun provideInitData(
        context: Context,
        moshi: Moshi
    ): Single<InitEntity> {
        // Nothing is read until subscription, and each subscription reads the asset again. A
        // missing asset or malformed JSON reaches the subscriber as onError.
        return Single.fromCallable {
            // use closes the reader and the asset stream underneath it, even when parsing throws.
            JsonReader.of(context.assets.open("init.json", AssetManager.ACCESS_STREAMING).source().buffer()).use {
                // A JSON null literal would yield null here. The !! turns that into an exception,
                // which the Single emits as an error.
                moshi.adapter(InitEntity::class.java).fromJson(it)!!
            }
        }
    }

    /**
     * [provideOkHttpClient] provides the [OkHttpClient] used to talk to the server.
     *
     * @return [OkHttpClient]: a client with the given application and network interceptors,
     * a 10 MiB disk cache, a "Cache-Control" header chosen by network availability and 30 second
     * connect, write and read timeouts.
     *
     */
    @JvmStatic
    fun provideOkHttpClient(
        context: Context,
        applicationInterceptors: @JvmSuppressWildcards Set<Interceptor>,
        networkInterceptors: @JvmSuppressWildcards Set<Interceptor>
    ): OkHttpClient {
        // Application interceptors run in the order they are added. The given ones run first, and
        // the Cache-Control interceptor below runs last among them. Network interceptors run
        // later, only for requests that actually go to the network.
        return OkHttpClient.Builder().apply {

            applicationInterceptors.forEach {
                addInterceptor(it)
            }

            networkInterceptors.forEach {
                addNetworkInterceptor(it)
            }

            addInterceptor { chain ->

                val request = chain.request()

                // Connectivity is checked on every request, not once when the client is built.
                val hasNetwork = isNetworkConnected(context)

                val requestBuilder = with(request.newBuilder()) {

                    // This replaces any Cache-Control an earlier interceptor set. When online, a
                    // cached response may be reused for up to 5 seconds. When offline, only the
                    // cache is used, and a response up to 604800 s (7 days) stale is accepted.
                    // With no cached entry, OkHttp answers 504 without touching the network.
                    this.header(
                        "Cache-Control",
                        if (hasNetwork) "public, max-age=5"
                        else "public, only-if-cached, max-stale=604800"
                    )
                }

                chain.proceed(requestBuilder.build())
            }

            // Kept on disk, so that offline the only-if-cached requests above find the answers.
            this.cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))

            // Each limit applies separately: 30 s to connect, 30 s per write and 30 s per read.
            this.connectTimeout(30, TimeUnit.SECONDS)
            this.writeTimeout(30, TimeUnit.SECONDS)
            this.readTimeout(30, TimeUnit.SECONDS)

        }.build()
    }

    /**
     * [provideRetrofit] provides the [Retrofit] object
     *
     * @param okHttpClient: the client used for all calls made through the returned [Retrofit].
     *
     * @return [Retrofit]: the [Retrofit] instance used to create the API interface
     * implementations.
     *
     */
    @JvmStatic
    fun provideRetrofit(
        environment: EnvironmentSettings,
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // Retrofit requires the base URL to end with "/". The RxJava2 adapter lets API methods
        // return Single or Observable.
        return Retrofit.Builder()
            .baseUrl(environment.getBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * [isNetworkConnected] checks if there is an active, connected network.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        // activeNetworkInfo is null when there is no default network, which counts as offline
        // here.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * [provideBusApi] provides the [BusApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [BusApi] implementation
     *
     */
    @JvmStatic
    fun provideBusApi(retrofit: Retrofit): BusApi {
        return retrofit.create(BusApi::class.java)
    }

    /**
     * [provideStopsData] provides stops data read from the "stops.json" asset
     *
     * @param context: context used to open the asset
     *
     * @return [Single]: the [StopEntity] list parsed with [moshi], wrapped in an RxJava [Single].
     *
     */
    @JvmStatic
    fun provideStopsData(
        context: Context,
        moshi: Moshi
    ): Single<List<StopEntity>> {
        // List<StopEntity> loses its element type at runtime, so the parameterized type is built
        // explicitly for Moshi. Otherwise the items would come back as maps.
        return Single.fromCallable {
            JsonReader.of(context.assets.open("stops.json", AssetManager.ACCESS_STREAMING).source().buffer()).use {
                val listType = Types.newParameterizedType(List::class.java, StopEntity::class.java)
                moshi.adapter<List<StopEntity>>(listType).fromJson(it)!!
            }
        }
    }

    /**
     * [provideCacheInterceptor] provides a [ConnectivityInterceptor] as an [Interceptor].
     *
     */
    @JvmStatic
    fun provideCacheInterceptor(
        context: Context
    ): Interceptor {
        return ConnectivityInterceptor(context = context)
    }

    /**
     * [provideCartApi] provides the [CartApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [CartApi] implementation
     *
     */
    @JvmStatic
    fun provideCartApi(retrofit: Retrofit): CartApi {
        return retrofit.create(CartApi::class.java)
    }

    /**
     * [provideCheckoutApi] provides the [CheckoutApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [CheckoutApi] implementation
     *
     */
    @JvmStatic
    fun provideCheckoutApi(retrofit: Retrofit): CheckoutApi {
        return retrofit.create(CheckoutApi::class.java)
    }

    /**
     * [provideCustomerApi] provides the [CustomerApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [CustomerApi] implementation
     *
     */
    @JvmStatic
    fun provideCustomerApi(retrofit: Retrofit): CustomerApi {
        return retrofit.create(CustomerApi::class.java)
    }

    /**
     * [provideFetchUrlApi] provides the [FetchUrlApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [FetchUrlApi] implementation
     *
     */
    @JvmStatic
    fun provideFetchUrlApi(retrofit: Retrofit): FetchUrlApi {
        return retrofit.create(FetchUrlApi::class.java)
    }

    /**
     * [provideForgottenPasswordApi] provides the [ForgottenPasswordApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [ForgottenPasswordApi]
     * implementation
     *
     */
    @JvmStatic
    fun provideForgottenPasswordApi(retrofit: Retrofit): ForgottenPasswordApi {
        return retrofit.create(ForgottenPasswordApi::class.java)
    }

    /**
     * [provideInitApi] provides the [InitApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [InitApi] implementation
     *
     */
    @JvmStatic
    fun provideInitApi(retrofit: Retrofit): InitApi {
        return retrofit.create(InitApi::class.java)
    }

    /**
     * [provideJourneyPlannerApi] provides the [JourneyPlannerApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [JourneyPlannerApi]
     * implementation
     *
     */
    @JvmStatic
    fun provideJourneyPlannerApi(retrofit: Retrofit): JourneyPlannerApi {
        return retrofit.create(JourneyPlannerApi::class.java)
    }

    /**
     * [provideMethodsApi] provides the [PaymentMethodsApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [PaymentMethodsApi]
     * implementation
     *
     */
    @JvmStatic
    fun provideMethodsApi(retrofit: Retrofit): PaymentMethodsApi {
        return retrofit.create(PaymentMethodsApi::class.java)
    }

    /**
     * [provideSignUpApi] provides the [SignUpApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [SignUpApi] implementation
     *
     */
    @JvmStatic
    fun provideSignUpApi(retrofit: Retrofit): SignUpApi {
        return retrofit.create(SignUpApi::class.java)
    }

    /**
     * [provideStopApi] provides the [StopApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [StopApi] implementation
     *
     */
    @JvmStatic
    fun provideStopApi(retrofit: Retrofit): StopApi {
        return retrofit.create(StopApi::class.java)
    }

    /**
     * [provideSupportApi] provides the [ContactUsApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [ContactUsApi] implementation
     *
     */
    @JvmStatic
    fun provideSupportApi(retrofit: Retrofit): ContactUsApi {
        return retrofit.create(ContactUsApi::class.java)
    }

    /**
     * [provideTicketApi] provides the [TicketApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [TicketApi] implementation
     *
     */
    @JvmStatic
    fun provideTicketApi(retrofit: Retrofit): TicketApi {
        return retrofit.create(TicketApi::class.java)
    }

    /**
     * [provideUserApi] provides the [UserApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [UserApi] implementation
     *
     */
    @JvmStatic
    fun provideUserApi(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }

    /**
     * [provideWalletApi] provides the [WalletApi] interface
     *
     * @param retrofit: the [Retrofit] instance used to create the [WalletApi] implementation
     *
     */
    @JvmStatic
    fun provideWalletApi(retrofit: Retrofit): WalletApi {
        return retrofit.create(WalletApi::class.java)
    }
}
