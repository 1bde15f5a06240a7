// Stand-in for Crashlytics Answers (not served here): com.crashlytics.android.answers.Answers, a Fabric
// kit. Analytics are not rebuilt here: it reports nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
