// Host stand-in for TrueTime's com.instacart.library.truetime.TrueTimeRx (not served): network
// time. initializeRx asks the NTP host once (SNTP through commons-net's NTPUDPClient, a few
// seconds' timeout per address) and remembers how far the system clock is off; now() is then the
// system time corrected by that offset. With no answer the Single fails and TrueTime stays
// uninitialised (now() throws, as the library does; the app checks isInitialized() first).
package com.instacart.library.truetime;

import io.reactivex.Single;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class TrueTimeRx {
    private static final int TIMEOUT_MILLIS = 3000;
    private static final int MAX_ADDRESSES = 3;

    private static final TrueTimeRx INSTANCE = new TrueTimeRx();
    private static volatile Long offsetMillis;

    private TrueTimeRx() {
    }

    public static TrueTimeRx build() {
        return INSTANCE;
    }

    public Single<Date> initializeRx(String ntpHost) {
        return Single.fromCallable(() -> {
            long offset = queryOffset(ntpHost);
            offsetMillis = offset;
            return new Date(System.currentTimeMillis() + offset);
        });
    }

    public static boolean isInitialized() {
        return offsetMillis != null;
    }

    public static Date now() {
        Long offset = offsetMillis;
        if (offset == null) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(System.currentTimeMillis() + offset);
    }

    private static long queryOffset(String ntpHost) throws IOException {
        InetAddress[] addresses = InetAddress.getAllByName(ntpHost);
        IOException failure = null;
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(TIMEOUT_MILLIS);
        try {
            client.open();
            for (int i = 0; i < addresses.length && i < MAX_ADDRESSES; i++) {
                try {
                    TimeInfo info = client.getTime(addresses[i]);
                    info.computeDetails();
                    if (info.getOffset() != null) {
                        return info.getOffset();
                    }
                } catch (IOException e) {
                    failure = e;
                }
            }
        } finally {
            client.close();
        }
        throw failure != null ? failure : new IOException("No NTP answer from " + ntpHost);
    }
}
