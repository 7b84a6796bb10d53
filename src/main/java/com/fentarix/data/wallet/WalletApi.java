package com.fentarix.data.wallet;

import com.fentarix.data.wallet.model.ActivateTicketBody;
import com.fentarix.data.wallet.model.TransferTicketBody;
import com.fentarix.data.wallet.model.WalletActivationWrapperEntity;
import com.fentarix.data.wallet.model.WalletResponse;

import d.b.u;

import l.s.h_2;
import l.s.l_2;
import l.s.m_2;

/**
 * Интерфейс для взаимодействия с кошельком
 */
public interface WalletApi {

    /**
     * Запрос кошелька
     */
    @l.s.e_2("api/me/wallet")
    u<WalletResponse> getWallet(@h_2("Authorization") String authHeader);

    /**
     * Активировать билеты
     *
     * @param body билеты
     * @return результат активации
     */
    @m_2("api/activate-offline-tickets")
    u<WalletActivationWrapperEntity> activateTickets(@h_2("Authorization") String authHeader, @l.s.a_2 ActivateTicketBody body);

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
    @l_2("api/wallet/transfer")
    u<WalletResponse> transferTicket(@h_2("Authorization") String authHeader, @l.s.a_2 TransferTicketBody body);

}
