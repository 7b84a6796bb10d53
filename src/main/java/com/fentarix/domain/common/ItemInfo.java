/*
 * Contract for items that expose a title and a nullable Integer index.
 */
package com.fentarix.domain.common;

public interface ItemInfo {
    String getTitle();
    Integer getIndex();
}
