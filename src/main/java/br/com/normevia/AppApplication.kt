/*
 * Sets up process-wide services when the app starts: an RxJava error handler, crash and analytics
 * reporting, a runtime connectivity receiver, the Dagger component and the DBFlow database. It
 * also hands Glide's caches back when the system asks for memory. The steps in onCreate run once,
 * in order, and appComponent is only usable after initComponent has run.
 */
package br.com.normevia

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import br.com.normevia.data.ApiModule
import br.com.normevia.sync.NetworkConnectivityReceiver
import br.com.normevia.util.exceptions.NoNetworkException
import com.bumptech.glide.Glide
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.microsoft.azure.mobile.MobileCenter
import com.microsoft.azure.mobile.analytics.Analytics
import com.microsoft.azure.mobile.crashes.Crashes
import com.raizlabs.android.dbflow.config.FlowManager
import io.fabric.sdk.android.Fabric
import rx.plugins.RxJavaErrorHandler
import rx.plugins.RxJavaPlugins
import java.net.UnknownHostException

open class AppApplication : Application() {

    lateinit var appComponent: AppComponent
    private var activity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // logs every Rx error and reports it to Crashlytics, except network failures
        RxJavaPlugins.getInstance().registerErrorHandler(object: RxJavaErrorHandler() {
            override fun handleError(error: Throwable) {
                AppLog.error(error)
                if (error !is NoNetworkException
                    && error !is UnknownHostException)
                    Crashlytics.logException(error)
            }
        })
        // Because the Rx handler is registered first, errors raised later in startup already pass
        // through it.
        initFabric()
        MobileCenter.start(this,
            "MOBILE_CENTER_APP_SECRET",
            Analytics::class.java,
            Crashes::class.java)
        // From Android N, CONNECTIVITY_ACTION is delivered only to receivers registered at
        // runtime, so the receiver is registered here on those versions. It stays registered for
        // the life of the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(
                NetworkConnectivityReceiver(),
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
        initComponent()
        FlowManager.init(this)

    }

    override fun onTerminate() {
        super.onTerminate()
        activity = null
    }



    private fun initFabric() {
        val fabric = Fabric.Builder(this).kits(
            Crashlytics(),
            Answers()
        ).debuggable(false).build()
        Fabric.with(fabric)
    }

    /**
     * Open so a subclass can build a different component. Reading appComponent before this runs
     * throws UninitializedPropertyAccessException.
     */
    open fun initComponent() {
        appComponent = DaggerAppComponent.builder()
            .applicationModule(ApplicationModule(this))
            .apiModule(ApiModule())
            .build()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

}
