package com.fentarix.data.stop;

import d.b.u;

import l.s.p;

/**
 * Остановки
 */
public interface StopApi {
    /**
     * Запросить остановку по коду
     *
     * @return остановка
     */
    @l.s.e_2("/api/stops/atcoCode/{atcoCode}")
    u<StopByAtcoCodeResponse> getStopByAtcoCode(@p("atcoCode") String atcoCode);


    /**
     * Запросить отправления из остановки
     *
     * @return отправления
     */
    @l.s.e_2("/api/stops/departures/{atco-code}")
    u<StopDepartureResponse> getStopDepartures(@p("atco-code") String atcoCode);

    /**
     * Запросить маршрут
     *
     * @return маршрут
     */
    @l.s.e_2("/api/bus/journey/{journeyRef}")
    u<StopRouteResponse> getStopRoute(@p("journeyRef") String journeyRef);
}
