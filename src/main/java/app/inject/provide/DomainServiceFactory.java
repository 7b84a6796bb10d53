/*
 * Supplies BusOperator from AppModule.provideBusOperator, which needs no inputs, so one shared
 * factory instance serves every create call.
 */
package app.inject.provide;

import com.fentarix.domain.common.BusOperator;
import dagger.internal.Factory;

public final class DomainServiceFactory implements Factory<BusOperator> {
  private static final DomainServiceFactory INSTANCE = new DomainServiceFactory();

  @Override
  public BusOperator get() {
    return provideDomainService();
  }

  public static DomainServiceFactory create() {
    return INSTANCE;
  }

  public static BusOperator provideDomainService() {
    // The value is passed through without a null check.
    return AppModule.provideBusOperator();
  }
}
