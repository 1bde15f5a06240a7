// Stand-in for Microsoft Mobile Center Crashes (not served here):
// com.microsoft.azure.mobile.crashes.Crashes, a service named to MobileCenter.start; reports nothing.
package com.microsoft.azure.mobile.crashes;

public final class Crashes {

    private Crashes() {
    }
}
