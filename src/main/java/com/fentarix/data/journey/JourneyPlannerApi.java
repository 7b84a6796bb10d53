/*
 * Retrofit interface that sends a GET to api/journey-planner with the trip's endpoints, format and
 * times as query parameters, and returns the planner result as an RxJava Single. The nested
 * companion lets callers leave some arguments out: it fills them from a bit mask and then calls
 * planJourney on the api it is given.
 */
package com.fentarix.data.journey;

import com.fentarix.data.journey.model.PlannerEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JourneyPlannerApi {
    @GET("api/journey-planner")
    Single<PlannerEntity> planJourney(
      @Query("destination") String destination,
      @Query("formatter") String formatter,
      @Query("origin") String origin,
      @Query("departureTime") String departureTime,
      @Query("arrivalTime") String arrivalTime
    );

    // Applies default arguments selected by the mask: 2 -> formatter, 8 -> departureTime, 16 -> arrivalTime
    static final class JourneyPlannerApiCompanion {
        /**
         * Bits other than 2, 8 and 16 are ignored. With mask 10 (2 | 8), formatter becomes json
         * and departureTime becomes null, while arrivalTime keeps the caller's value.
         */
        public static Single planJourney(JourneyPlannerApi api, String destination, String formatter, String origin, String departureTime, String arrivalTime, int mask, Object handler) {
            Single result;
            // A non-null handler always throws before any request is built.
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getJourneys");
            } else {
                if((mask & 2) != 0) {
                    formatter = "json";
                }

                // Retrofit leaves a null query value out of the URL, so a masked time is not sent
                // at all.
                if((mask & 8) != 0) {
                    departureTime = null;
                }

                if((mask & 16) != 0) {
                    arrivalTime = null;
                }

                result = api.planJourney(destination, formatter, origin, departureTime, arrivalTime);
                return result;
            }
        }
    }
}
