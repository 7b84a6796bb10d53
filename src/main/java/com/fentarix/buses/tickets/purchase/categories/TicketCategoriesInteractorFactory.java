/*
 * Builds a TicketCategoriesProvider from seven providers: a Context, AppConfig, SvgRepository,
 * GetFilteredTicketsUseCase and the journey, cart and ticket repositories. Each get() call
 * requests a value from every provider and creates a new TicketCategoriesProvider, and this
 * factory keeps no cache of its own.
 */
package com.fentarix.buses.tickets.purchase.categories;

import android.content.Context;

import app.inject.map.SvgRepository;
import app.cart2.CartRepository;
import app.journey.JourneyRepository;
import app.tickets.repo.GetFilteredTicketsUseCase;
import app.tickets.repo.TicketRepository;

import com.fentarix.domain.common.AppConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketCategoriesInteractorFactory
        implements Factory<TicketCategoriesProvider> {
    /**
     * Supplies the Android Context, passed as the first argument.
     */
    private final Provider<Context> contextProvider;
    /**
     * Supplies the AppConfig, passed second.
     */
    private final Provider<AppConfig> settingsProvider;
    /**
     * Supplies the SvgRepository, passed third.
     */
    private final Provider<SvgRepository> sessionProvider;
    /**
     * Supplies the GetFilteredTicketsUseCase, passed fourth.
     */
    private final Provider<GetFilteredTicketsUseCase> apiProvider;
    /**
     * Supplies the JourneyRepository, passed fifth.
     */
    private final Provider<JourneyRepository> cacheProvider;
    /**
     * Supplies the CartRepository, passed sixth.
     */
    private final Provider<CartRepository> storageProvider;
    /**
     * Supplies the TicketRepository, passed last.
     */
    private final Provider<TicketRepository> repositoryProvider;

    public TicketCategoriesInteractorFactory(
            final Provider<Context> contextProvider,
            final Provider<AppConfig> settingsProvider,
            final Provider<SvgRepository> sessionProvider,
            final Provider<GetFilteredTicketsUseCase> apiProvider,
            final Provider<JourneyRepository> cacheProvider,
            final Provider<CartRepository> storageProvider,
            final Provider<TicketRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static TicketCategoriesInteractorFactory create(
            final Provider<Context> contextProvider,
            final Provider<AppConfig> settingsProvider,
            final Provider<SvgRepository> sessionProvider,
            final Provider<GetFilteredTicketsUseCase> apiProvider,
            final Provider<JourneyRepository> cacheProvider,
            final Provider<CartRepository> storageProvider,
            final Provider<TicketRepository> repositoryProvider) {
        return new TicketCategoriesInteractorFactory(contextProvider, settingsProvider,
                sessionProvider, apiProvider, cacheProvider, storageProvider, repositoryProvider);
    }

    @Override
    public TicketCategoriesProvider get() {
        // All seven types differ, so a reordered argument fails to compile instead of passing the
        // wrong dependency. The order still has to follow TicketCategoriesProvider's constructor.
        return new TicketCategoriesProvider(contextProvider.get(), settingsProvider.get(),
                sessionProvider.get(), apiProvider.get(), cacheProvider.get(), storageProvider.get(),
                repositoryProvider.get());
    }
}
