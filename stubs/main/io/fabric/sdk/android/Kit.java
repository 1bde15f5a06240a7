// Stand-in for Fabric (not served here): io.fabric.sdk.android.Kit, a service handed to Fabric.
// Crash reporting and analytics are not rebuilt here: kits report nothing.
package io.fabric.sdk.android;

/**
 * Empty here, unlike the SDK's Kit, which is generic and abstract.
 */
public abstract class Kit {
}
