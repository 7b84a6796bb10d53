// Host stand-in for Fabric's io.fabric.sdk.android.Fabric (not served): with() starts the given
// kits once per process; here it only logs their names through android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private static volatile Fabric singleton;

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric();
                StringBuilder names = new StringBuilder();
                for (Kit kit : kits) {
                    names.append(names.length() == 0 ? "" : ", ").append(kit.getClass().getSimpleName());
                }
                Log.i("Fabric", "Initialized (host stand-in) with kits: " + names);
            }
            return singleton;
        }
    }
}
