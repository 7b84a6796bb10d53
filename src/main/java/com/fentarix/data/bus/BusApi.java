/*
 * Fetches nearby buses by position, distance and limit; the leading slash resolves from the host
 * root.
 */
package com.fentarix.data.bus;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BusApi {

  @GET("/api/bus/nearby")
  Single<BusResponse> getNearbyBuses(@Query("lat") double latitude, @Query("lng") double longitude, @Query("distance") double distance, @Query("limit") int limit);
}
