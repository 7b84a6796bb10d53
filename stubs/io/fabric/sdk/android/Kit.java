// Host stand-in for Fabric's io.fabric.sdk.android.Kit (not served): the type of the SDK parts
// Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
