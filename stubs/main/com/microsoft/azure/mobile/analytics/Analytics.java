// Stand-in for Microsoft Mobile Center Analytics (not served here):
// com.microsoft.azure.mobile.analytics.Analytics, a service named to MobileCenter.start; reports nothing.
package com.microsoft.azure.mobile.analytics;

public final class Analytics {

    private Analytics() {
    }
}
