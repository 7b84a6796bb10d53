package com.fentarix.data.wallet;

import com.fentarix.data.wallet.model.ActivateTicketBody;
import com.fentarix.data.wallet.model.TransferTicketBody;
import com.fentarix.data.wallet.model.WalletActivationWrapperEntity;
import com.fentarix.data.wallet.model.WalletResponse;

import io.reactivex.Single;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Интерфейс для взаимодействия с кошельком
 */
public interface WalletApi {

    /**
     * Запрос кошелька
     */
    @retrofit2.http.GET("api/me/wallet")
    Single<WalletResponse> getWallet(@Header("Authorization") String authHeader);

    /**
     * Активировать билеты
     *
     * @param body билеты
     * @return результат активации
     */
    @PUT("api/activate-offline-tickets")
    Single<WalletActivationWrapperEntity> activateTickets(@Header("Authorization") String authHeader, @retrofit2.http.Body ActivateTicketBody body);

    /**
     * Передать билет другому пользователю
     * <p>
     * {
     * "userId": 0,
     * "walletId": 0
     * }
     *
     * @param body билет
     * @return кошелек
     */
    @POST("api/wallet/transfer")
    Single<WalletResponse> transferTicket(@Header("Authorization") String authHeader, @retrofit2.http.Body TransferTicketBody body);

}
