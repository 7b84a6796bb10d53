package com.fentarix.data.journey;

import com.fentarix.data.journey.model.PlannerEntity;

import d.b.u;

import l.s.e_2;
import l.s.q;

public interface JourneyPlannerApi {
    @e_2("api/journey-planner")
    u<PlannerEntity> planJourney(
      @q("destination") String destination,
      @q("formatter") String formatter,
      @q("origin") String origin,
      @q("departureTime") String departureTime,
      @q("arrivalTime") String arrivalTime
    );

    // Applies default arguments selected by the mask: 2 -> formatter, 8 -> departureTime, 16 -> arrivalTime
    static final class JourneyPlannerApiCompanion {
        /**
         * A non-null handler always throws, so only the mask path delegates. Each set bit swaps in
         * its default before the call. Bits 1 and 4 are never read, so destination and origin
         * always pass through as given. Example: mask 10 (2 + 8) sends formatter "json" and a null
         * departureTime.
         */
        public static u planJourney(JourneyPlannerApi api, String destination, String formatter, String origin, String departureTime, String arrivalTime, int mask, Object handler) {
            u result;
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getJourneys");
            } else {
                if((mask & 2) != 0) {
                    formatter = "json";
                }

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
