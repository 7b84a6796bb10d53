package com.fentarix.data.init;

import com.fentarix.data.init.model.InitBody;
import com.fentarix.data.init.model.InitEntity;
import com.fentarix.data.stop.StopEntity;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Интерфейс для работы с API инициализации
 */
public interface InitApi {

    /**
     * Запрос инициализации
     *
     * @return инициализация
     */
    @POST("api/init")
    Single<InitEntity> initialise(@retrofit2.http.Body InitBody initBody);

    /**
     * Запрос остановок
     *
     * @param url ссылка
     * @return остановки
     */
    @GET
    Single<List<StopEntity>> getStopsFromUrl(@retrofit2.http.Url String url);

    /**
     * Запрос серверных остановок
     *
     * @return остановки
     */
    @GET("api/awsbucket/stops")
    Single<AwsStopResponse> getAwsStops();
}
