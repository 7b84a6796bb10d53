/*
 * Mutable holder of six nullable Boolean flags, each with its own getter and setter and no checks.
 * Every field starts as null until it is set, and setting one never touches another.
 */
package com.fentarix.domain.common;

/**
 * Набор необязательных флагов (null — значение не задано)
 */
public final class AppFlags {
    private Boolean active;

    /**
     * The getters return Boolean, not boolean. Unboxing a null result into a boolean throws
     * NullPointerException, so callers must test for null first.
     */
    public final Boolean getActive() {
        return this.active;
    }

    public final void setActive(Boolean active) {
        this.active = active;
    }

    private Boolean offline;

    // Has no backing field; the value is ignored
    public final void setPending(Boolean pending) {
    }

    public final Boolean getOffline() {
        return this.offline;
    }

    public final void setOffline(Boolean offline) {
        this.offline = offline;
    }

    private Boolean expired;

    public final Boolean getExpired() {
        return this.expired;
    }

    public final void setExpired(Boolean expired) {
        this.expired = expired;
    }

    private Boolean cancelled;

    public final Boolean getCancelled() {
        return this.cancelled;
    }

    public final void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    private Boolean reserved;

    public final Boolean getReserved() {
        return this.reserved;
    }

    public final void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    private Boolean verified;

    public final Boolean getVerified() {
        return this.verified;
    }

    public final void setVerified(Boolean verified) {
        this.verified = verified;
    }
}
