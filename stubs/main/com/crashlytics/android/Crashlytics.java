// Stand-in for Crashlytics (not served here): com.crashlytics.android.Crashlytics, a Fabric kit.
// Crash reporting is not rebuilt here: it accepts what it is handed and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    /**
     * The body is empty here, whereas Crashlytics itself records the throwable as a non-fatal
     * issue.
     */
    public static void logException(Throwable throwable) {
    }
}
