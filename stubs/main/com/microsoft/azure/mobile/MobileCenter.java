// Stand-in for Microsoft Mobile Center (not served here): com.microsoft.azure.mobile.MobileCenter.
// It accepts the app secret and the services (Analytics, Crashes) and reports nothing.
package com.microsoft.azure.mobile;

import android.app.Application;

public final class MobileCenter {

    private MobileCenter() {
    }

    public static void start(Application application, String appSecret, Class<?>... services) {
    }
}
