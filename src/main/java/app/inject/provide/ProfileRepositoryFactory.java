/*
 * Supplies a SingleLoader built from a MainThreadScheduler. get pulls a scheduler from the held
 * provider and passes it to AppModule.provideUiScheduler, then null-checks the result. The factory
 * caches nothing, so each call repeats that step.
 */
package app.inject.provide;

import app.inject.MainThreadScheduler;
import com.fentarix.domain.common.single.SingleLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<SingleLoader> {
  /**
   * Despite its name, this provider yields MainThreadScheduler instances, the only input the
   * SingleLoader needs.
   */
  private final Provider<MainThreadScheduler> repositoryProvider;

  public ProfileRepositoryFactory(Provider<MainThreadScheduler> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SingleLoader get() {
    return provideUiScheduler(repositoryProvider.get());
  }

  public static ProfileRepositoryFactory create(Provider<MainThreadScheduler> repositoryProvider) {
    return new ProfileRepositoryFactory(repositoryProvider);
  }

  public static SingleLoader provideUiScheduler(MainThreadScheduler repository) {
    // Dagger's checkNotNull throws a NullPointerException with this message if AppModule returns
    // null.
    return Preconditions.checkNotNull(AppModule.provideUiScheduler(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
