package com.fentarix.data.stop;

import io.reactivex.Single;

import retrofit2.http.Path;

/**
 * Остановки
 */
public interface StopApi {
    /**
     * Запросить остановку по коду
     *
     * @return остановка
     */
    @retrofit2.http.GET("/api/stops/atcoCode/{atcoCode}")
    Single<StopByAtcoCodeResponse> getStopByAtcoCode(@Path("atcoCode") String atcoCode);


    /**
     * Запросить отправления из остановки
     *
     * @return отправления
     */
    @retrofit2.http.GET("/api/stops/departures/{atco-code}")
    Single<StopDepartureResponse> getStopDepartures(@Path("atco-code") String atcoCode);

    /**
     * Запросить маршрут
     *
     * @return маршрут
     */
    @retrofit2.http.GET("/api/bus/journey/{journeyRef}")
    Single<StopRouteResponse> getStopRoute(@Path("journeyRef") String journeyRef);
}
