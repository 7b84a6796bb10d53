/*
 * Loads map files named by a category or zone from the configured bucket URL, converts their
 * extended data with KmlStyleConverter, and caches the text. A lookup checks the size-limited
 * cache, then the weak map, then a download already in flight, and only then starts a new
 * download. Successful downloads fill both caches. A null or empty name yields Optional.Empty
 * without any request.
 */
package app.inject.map

import android.util.LruCache
import app.common.core.Optional
import app.data.network.FetchUrlApi
import app.core.domain.tickets.model.Category
import app.tickets.repo.model.Zone
import com.fentarix.buses.common.util.KmlStyleConverter
import com.fentarix.domain.common.AppConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.WeakHashMap

class MapRepository(
        private val fetchUrlApi: FetchUrlApi,
        private val kmlParser: KmlStyleConverter,
        private val remotePreferences: AppConfig
) {
    /**
     * Holds at most 32 entries; an evicted entry can still be found in weakCache until its key is
     * collected.
     */
    private val memoryCache = LruCache<String, MapData>(32)
    private val weakCache = WeakHashMap<String, MapData>()
    /**
     * In-flight downloads are shared through replay(1).refCount(), so concurrent callers for one
     * name trigger a single request.
     */
    private val pendingCache = LruCache<String, Observable<MapData>>(32)

    fun getMapData(category: Category): Single<Optional<MapData>> {
        return loadMapData(category.areaMap)
    }

    fun getMapData(zone: Zone): Single<Optional<MapData>> {
        return loadMapData(zone.areaMap)
    }

    private fun loadMapData(name: String?): Single<Optional<MapData>> {
        return if (name.isNullOrEmpty()) {
            Single.just(Optional.Empty)
        } else {
            // defer reads the caches again on every subscription, so a resubscribe sees data
            // cached in the meantime.
            Single.defer {
                memoryCache[name]?.let { Single.just(it) }
                        ?: weakCache[name]?.let { Single.just(it) }
                        ?: pendingCache[name]?.firstOrError()
                        ?: downloadMapData(name)
                                .toObservable()
                                .replay(1)
                                .refCount()
                                .also { pendingCache.put(name, it) }
                                .firstOrError()
            }.map(MapDataOptionalMapper)
        }
    }

    private fun downloadMapData(name: String): Single<MapData> {
        // Without a bucket URL the Single fails, and nothing is written to either cache.
        val bucketUrl = remotePreferences.s3bucketUrl ?: return Single.error(RuntimeException("No bucket url specified"))
        return fetchUrlApi.fetchUrl(bucketUrl + name).map {
            val content = it.bytes().toString(Charsets.UTF_8)
            val convertedExtendedData = kmlParser.convertExtendedDataToStyles(content)
            // If conversion returns null, the unconverted text is kept.
            MapData(convertedExtendedData ?: content)
        }.doOnSuccess {
            memoryCache.put(name, it)
            weakCache.put(name, it)
        }
    }

    /**
     * Every loaded value becomes Some; Empty comes only from a missing name.
     */
    private object MapDataOptionalMapper: Function<MapData, Optional<MapData>> {
        override fun apply(mapData: MapData): Optional<MapData> {
            return Optional.Some(mapData)
        }
    }
}
