package com.fentarix.data.init;

import com.fentarix.data.init.model.InitBody;
import com.fentarix.data.init.model.InitEntity;
import com.fentarix.data.stop.StopEntity;

import d.b.u;

import java.util.List;

import l.s.e_2;
import l.s.l_2;

/**
 * Интерфейс для работы с API инициализации
 */
public interface InitApi {

    /**
     * Запрос инициализации
     *
     * @return инициализация
     */
    @l_2("api/init")
    u<InitEntity> initialise(@l.s.a_2 InitBody initBody);

    /**
     * Запрос остановок
     *
     * @param url ссылка
     * @return остановки
     */
    @e_2
    u<List<StopEntity>> getStopsFromUrl(@l.s.u String url);

    /**
     * Запрос серверных остановок
     *
     * @return остановки
     */
    @e_2("api/awsbucket/stops")
    u<AwsStopResponse> getAwsStops();
}
