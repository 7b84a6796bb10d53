package app.data.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Downloads a static file (zone map, icon) by its absolute URL; the body is left unparsed.
 */
interface FetchUrlApi {

    @GET
    fun fetchUrl(@Url url: String): Single<ResponseBody>
}
