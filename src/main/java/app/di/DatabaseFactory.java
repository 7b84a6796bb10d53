/*
 * Produces the Database through AppModule.createDatabase, holding one AppModule directly and four
 * providers for its inputs. create and the constructor only store references. The work happens in
 * get(), which resolves each provider and forwards the values to the static provideDatabase, where
 * the null check sits.
 */
package app.di;

import android.content.Context;

import app.common.core.AesGcmCrypto;
import app.transit.shared.persistence.local.source.Database;
import com.fentarix.data.stop.StopEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

/**
 * Assembles the Database from a Context, a Moshi, the AesGcmCrypto session and the stop list
 * stream. The stream arrives through its own provider rather than being built here.
 */
public final class DatabaseFactory implements Factory<Database> {
  /**
   * Held as an instance rather than a provider, so every get() calls createDatabase on this same
   * module object.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the Moshi that becomes the second argument of createDatabase.
   */
  private final Provider<com.squareup.moshi.Moshi> retrofitProvider;

  private final Provider<AesGcmCrypto> sessionProvider;

  /**
   * Supplies the Single itself, not its lists, and this factory never subscribes to it; the stream
   * goes to createDatabase as received.
   */
  private final Provider<io.reactivex.Single<List<StopEntity>>> stopsProvider;

  public DatabaseFactory(AppModule module, Provider<Context> contextProvider,
      Provider<com.squareup.moshi.Moshi> retrofitProvider, Provider<AesGcmCrypto> sessionProvider,
      Provider<io.reactivex.Single<List<StopEntity>>> stopsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.sessionProvider = sessionProvider;
    this.stopsProvider = stopsProvider;
  }

  @Override public Database get() {
    // Java evaluates arguments left to right, so the providers are asked in the order context,
    // Moshi, session, stops. Nothing is cached, so each call asks all four again.
    return provideDatabase(module, contextProvider.get(), retrofitProvider.get(), sessionProvider.get(), stopsProvider.get());
  }

  /**
   * Arguments must stay in the order AppModule.createDatabase takes them. A null Database throws
   * NullPointerException.
   */
  public static Database provideDatabase(AppModule module, Context context, com.squareup.moshi.Moshi retrofit,
      AesGcmCrypto session, io.reactivex.Single<List<StopEntity>> stops) {
    return Preconditions.checkNotNull(module.createDatabase(context, retrofit, session, stops), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<com.squareup.moshi.Moshi> retrofitProvider, Provider<AesGcmCrypto> sessionProvider,
      Provider<io.reactivex.Single<List<StopEntity>>> stopsProvider) {
    return new DatabaseFactory(module, contextProvider, retrofitProvider, sessionProvider, stopsProvider);
  }
}
