/*
 * Supplies TicketActivationCalculator, which takes no dependencies.
 */
package com.fentarix.buses.tickets.activation.factories;

import dagger.internal.Factory;

public final class ActivationNavigatorFactory implements Factory<TicketActivationCalculator> {
    /**
     * Created once when the class loads and then shared, yet get() still returns a new calculator
     * on each call.
     */
    private static final ActivationNavigatorFactory instance = new ActivationNavigatorFactory();

    public static ActivationNavigatorFactory getInstance() {
        return instance;
    }

    @Override
    public TicketActivationCalculator get() {
        return new TicketActivationCalculator();
    }
}
