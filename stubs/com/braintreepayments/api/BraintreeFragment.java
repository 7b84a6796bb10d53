// Host stand-in for Braintree Android v3 com.braintreepayments.api.BraintreeFragment: the client a
// payment flow runs on, holding the listeners its results go to. Billing is not rebuilt here: the
// flows (Card, PayPal, ThreeDSecure, GooglePayment, VisaCheckout and the Visa Checkout button)
// answer unpaid (cancelled or declined) unless a test has called setPaymentsApproved(true). Unlike
// the SDK's headless Fragment this is not added to the host; it only remembers the host to answer
// getActivity(). Results arrive later on the main looper, as with the SDK; one that finds no
// listener of its kind waits until such a listener is added.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BraintreeFragment {

    private static volatile boolean paymentsApproved;

    private final AppCompatActivity hostActivity;
    private final Fragment hostFragment;
    private final List<BraintreeListener> listeners = new ArrayList<>();
    private final List<Pending<?>> pending = new ArrayList<>();

    private BraintreeFragment(AppCompatActivity hostActivity, Fragment hostFragment) {
        this.hostActivity = hostActivity;
        this.hostFragment = hostFragment;
    }

    /**
     * Only tests call this (never the app's code path): true makes every stand-in payment flow
     * pay; false, the default, makes them answer unpaid. Tests set it back to false when done.
     */
    public static void setPaymentsApproved(boolean approved) {
        paymentsApproved = approved;
    }

    /** Read by the stand-in flows (also com.visa.checkout.CheckoutButton). */
    public static boolean isPaymentsApproved() {
        return paymentsApproved;
    }

    public static BraintreeFragment newInstance(AppCompatActivity activity, String authorization)
            throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        checkAuthorization(authorization);
        return new BraintreeFragment(activity, null);
    }

    public static BraintreeFragment newInstance(Fragment fragment, String authorization)
            throws InvalidArgumentException {
        if (fragment == null) {
            throw new InvalidArgumentException("Fragment is null");
        }
        checkAuthorization(authorization);
        return new BraintreeFragment(null, fragment);
    }

    private static void checkAuthorization(String authorization) throws InvalidArgumentException {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new InvalidArgumentException("Tokenization Key or client token was invalid.");
        }
    }

    public FragmentActivity getActivity() {
        return hostActivity != null ? hostActivity : hostFragment.getActivity();
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        List<Pending<?>> ready = new ArrayList<>();
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            for (Pending<?> callback : pending) {
                if (callback.type.isInstance(listener)) {
                    ready.add(callback);
                }
            }
            pending.removeAll(ready);
        }
        for (Pending<?> callback : ready) {
            runOnMainLooper(() -> dispatch(callback));
        }
    }

    public <T extends BraintreeListener> void removeListener(T listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** A copy, so a caller may remove listeners while going through it. */
    public List<BraintreeListener> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    // ---- used by the stand-in flows ----

    void postNonce(PaymentMethodNonce nonce) {
        post(PaymentMethodNonceCreatedListener.class, l -> l.onPaymentMethodNonceCreated(nonce));
    }

    void postError(Exception error) {
        post(BraintreeErrorListener.class, l -> l.onError(error));
    }

    void postCancel(int requestCode) {
        post(BraintreeCancelListener.class, l -> l.onCancel(requestCode));
    }

    static void runOnMainLooper(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private <T extends BraintreeListener> void post(Class<T> type, Consumer<T> action) {
        Pending<T> callback = new Pending<>(type, action);
        runOnMainLooper(() -> dispatch(callback));
    }

    private <T extends BraintreeListener> void dispatch(Pending<T> callback) {
        List<T> targets = new ArrayList<>();
        synchronized (listeners) {
            for (BraintreeListener listener : listeners) {
                if (callback.type.isInstance(listener)) {
                    targets.add(callback.type.cast(listener));
                }
            }
            if (targets.isEmpty()) {
                pending.add(callback);
                return;
            }
        }
        for (T target : targets) {
            callback.action.accept(target);
        }
    }

    private static final class Pending<T extends BraintreeListener> {
        final Class<T> type;
        final Consumer<T> action;

        Pending(Class<T> type, Consumer<T> action) {
            this.type = type;
            this.action = action;
        }
    }
}
