/*
 * Fetches SVG icons by name from the configured bucket URL and renders them into BitmapDrawables,
 * delivered as Resource values through wrapResult. A lookup goes through a size-limited cache, a
 * weak map and a shared in-flight fetch before requesting the file. The caches hold Optional, so a
 * 404 is stored as Empty and that name is not requested again. Rendering runs in the outer map on
 * every emission, so each subscriber gets its own bitmap, even from cached text.
 */
package app.inject.map

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import app.common.core.CrashReporter
import app.common.core.Optional
import app.common.core.Resource
import app.data.network.FetchUrlApi
import app.util.dp2px
import app.util.wrapResult
import com.caverock.androidsvg.SVG
import com.fentarix.domain.common.AppConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.WeakHashMap

class SvgRepository(
        private val context: Context,
        private val urlApi: FetchUrlApi,
        private val remotePreferences: AppConfig
) {
    /**
     * Some holds fetched SVG text and Empty marks a name that answered 404; capacity is 32
     * entries.
     */
    private val memoryCache = LruCache<String, Optional<SvgData>>(32)
    private val weakCache = WeakHashMap<String, Optional<SvgData>>()
    private val pendingCache = LruCache<String, Observable<SvgData>>(32)

    fun getSvgResult(name: String?): Observable<Resource<SvgResult?>> {
        return if (name.isNullOrEmpty()) {
            Observable.just(Resource.Success(null))
        } else {
            Observable.defer {
                // An Empty entry yields Success(null), so a known-missing icon returns null
                // without a request.
                val memoryCachedResource = memoryCache[name]?.let { Observable.just<Resource<SvgData?>>(Resource.Success(it.value)) }
                val weakCachedResource = memoryCachedResource ?: weakCache[name]?.let { Observable.just<Resource<SvgData?>>(Resource.Success(it.value)) }
                // Callers arriving while a fetch is running share it. Its errors are passed to
                // CrashReporter through wrapResult.
                val pendingCachedResource = weakCachedResource ?: pendingCache[name]?.wrapResult { CrashReporter.reportError(it) }
                // The new fetch is registered in pendingCache before anyone subscribes, so callers
                // arriving during the download reuse it through replay(1).
                pendingCachedResource ?: fetchSvg(name)
                        .doOnSuccess { svg ->
                            val optionalSvg: Optional<SvgData> = if (svg == null) Optional.Empty else Optional.Some(svg)
                            memoryCache.put(name, optionalSvg)
                            weakCache.put(name, optionalSvg)
                        }
                        .doOnError { e ->
                            // Remember missing icons so they are not requested again
                            if (e is HttpException && e.code() == 404) {
                                memoryCache.put(name, Optional.Empty)
                                weakCache.put(name, Optional.Empty)
                            }
                        }
                        .toObservable()
                        .replay(1)
                        .refCount()
                        .also { pendingCache.put(name, it) }
                        .wrapResult { CrashReporter.reportError(it) }
            }.map { svgDataResource ->
                svgDataResource.map { svgData ->
                    if (svgData != null) {
                        // This size is used only when the SVG lacks its own document size.
                        val prefSize = context.resources.dp2px(40F).toInt()
                        // A failed render gives null here, so the Resource stays Success with a
                        // null SvgResult rather than an error.
                        svgData.data.renderToBitmapDrawable(prefSize, context.resources)?.run(::SvgResult)
                    } else {
                        null
                    }
                }
            }
        }
    }

    private fun String.renderToBitmapDrawable(prefSize: Int, resources: Resources): BitmapDrawable? {
        return try {
            val svg = SVG.getFromString(this)
            val initWidth = svg.documentWidth
            val initHeight = svg.documentHeight
            val width: Float
            val height: Float
            // Without a document size, use the preferred height and the aspect ratio
            if (initWidth <= 0 || initHeight <= 0) {
                // For example, a prefSize of 80 and an aspect ratio of 1.5 give a 120 by 80
                // bitmap.
                width = prefSize.toFloat() * svg.documentAspectRatio
                height = prefSize.toFloat()
            } else {
                // A known document size is used unscaled, and toInt truncates fractional sizes.
                width = initWidth
                height = initHeight
            }
            Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888).also { bitmap ->
                svg.renderToCanvas(Canvas(bitmap))
            }.run {
                BitmapDrawable(resources, this)
            }
        } catch (e: Exception) {
            // Parse and bitmap failures are reported and turned into null, so one bad icon does
            // not end the stream.
            CrashReporter.reportError(e)
            null
        }
    }

    private fun fetchSvg(name: String): Single<SvgData> {
        // A missing bucket URL fails the fetch, and the failure reaches wrapResult like any other
        // error.
        val bucketUrl = remotePreferences.s3bucketUrl ?: return Single.error(RuntimeException("No bucket url specified"))
        // SvgDataMapper reads the whole body and decodes it as UTF-8 text.
        return urlApi.fetchUrl(bucketUrl + name).map(SvgDataMapper(name))
    }

    /**
     * Pairs the requested name with the raw SVG text; only the text is read when rendering.
     */
    private data class SvgData(
            val name: String,
            val data: String
    )

    private class SvgDataMapper(
            private val name: String
    ): Function<ResponseBody, SvgData> {
        override fun apply(body: ResponseBody): SvgData {
            val content = body.bytes()
            return SvgData(name, content.toString(Charsets.UTF_8))
        }
    }
}
