/*
 * Supplies MainThreadScheduler objects through Dagger's Factory interface. One shared factory
 * instance builds a new scheduler on each get call.
 */
package app.inject;

import dagger.internal.Factory;

public final class AppComponentProvider implements Factory<MainThreadScheduler> {
  private static final AppComponentProvider INSTANCE = new AppComponentProvider();

  public static AppComponentProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public MainThreadScheduler get() {
    return new MainThreadScheduler();
  }
}
