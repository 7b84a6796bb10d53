/*
 * Single-method contract: implementers supply a no-argument refresh() that returns nothing.
 */
package com.fentarix.domain.common;

public interface Refreshable {
    void refresh();
}
