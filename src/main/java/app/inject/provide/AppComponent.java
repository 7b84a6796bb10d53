/*
 * Declares the root component that injects BaseApplication; its Builder takes the application and
 * an ApplicationContextHolder module before build is called.
 */
package app.inject.provide;

import com.fentarix.buses.common.base.BaseApplication;

public interface AppComponent {
  void inject(BaseApplication application);

  interface Builder {

    Builder setApplication(BaseApplication application);

    Builder setModule(ApplicationContextHolder appModule);

    AppComponent build();
  }
}
