package com.fentarix.data.bus;

import d.b.u;

import l.s.e_2;
import l.s.q;

public interface BusApi {

  /**
   * Path starts with a slash, unlike the account APIs. The four arguments are tagged lat, lng,
   * distance and limit.
   */
  @e_2("/api/bus/nearby")
  u<BusResponse> getNearbyBuses(@q("lat") double latitude, @q("lng") double longitude, @q("distance") double distance, @q("limit") int limit);
}
