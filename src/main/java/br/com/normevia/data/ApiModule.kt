/*
 * Builds the network stack behind AppApi: an OkHttp client that adds the stored bearer token to
 * each request, a Gson with custom Date adapters, and a Retrofit instance combining the two. A 401
 * reply clears the saved token and user and sends the app to the login screen. Socket, timeout,
 * unknown-host and certificate failures are all rethrown as the shared NoNetworkException, which
 * the Rx error handler in AppApplication logs but does not report.
 */
package br.com.normevia.data

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import br.com.normevia.data.DataSource.SharedPreferencesDataSource
import br.com.normevia.data.remote.AppApi
import br.com.normevia.ui.login.LoginActivity
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.widget.DateDeserializer
import br.com.normevia.widget.DateNullDeserializer
import br.com.normevia.widget.DateNullSerializer
import br.com.normevia.widget.DateSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class ApiModule {

    companion object {
        /**
         * Read on every access, so the system property normevia.api.url overrides the base URL;
         * without it the built-in default is used. Retrofit requires the base URL to end with a
         * slash.
         */
        private val HOST: String get() = System.getProperty("normevia.api.url", "https://backend.example/api/")
    }

    @Provides
    @Singleton
    fun providesOkHttpClient(context: Context, sharedPreferences: SharedPreferencesDataSource): OkHttpClient {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        
        val logging = HttpLoggingInterceptor()
        // Connect, write and read may each take up to two minutes before a SocketTimeoutException,
        // which the interceptor below turns into NoNetworkException.
        val clientBuilder = getOkHttpBuilder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .addInterceptor(logging)
            .addInterceptor(object: Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    var original = chain.request()

                    // With no saved token the request goes out unchanged, without an Authorization
                    // header.
                    val token =
                        sharedPreferences.getString(SharedPreferencesDataSource.Key.AUTH_TOKEN)
                    token?.let {
                        original = original.newBuilder()
                            .addHeader("Authorization", "Bearer $token")
                            .build()
                    }

                    try {
                        val response = chain.proceed(original)
                        // The 401 response is still returned to the caller after the session is
                        // wiped, so the caller's own error handling runs too.
                        if (response.code() == 401) {
                            clearSession(sharedPreferences)
                            redirectToLogin(context)
                        }
                        return response
                    }
                    catch (e: SocketException) {
                        throw NoNetworkException.getSharedInstance()
                    }
                    catch (e: SocketTimeoutException) {
                        throw NoNetworkException.getSharedInstance()
                    }
                    catch (e: UnknownHostException) {
                        throw NoNetworkException.getSharedInstance()
                    }
                    catch (e: SSLPeerUnverifiedException) {
                        throw NoNetworkException.getSharedInstance()
                    }
                }
            })
        return clientBuilder.build()
    }

    /**
     * Open so a subclass can supply its own builder. Every setting in providesOkHttpClient is
     * applied on top of it.
     */
    open fun getOkHttpBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }

    @Provides
    @Singleton
    fun providesGson(): Gson {
        // All four adapters are registered for the same type, java.util.Date.
        return GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeAdapter(Date::class.java, DateNullSerializer())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .registerTypeAdapter(Date::class.java, DateNullDeserializer())
            .create()
    }

    @Provides
    @Singleton
    fun providesAppApi(gson: Gson, okHttpClient: OkHttpClient): AppApi {
        // The RxJava adapter lets AppApi methods return Observables. Bodies are converted with the
        // Gson from providesGson.
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(HOST)
            .client(okHttpClient)
            .build()
        return retrofit.create(AppApi::class.java)

    }

    fun redirectToLogin(context: Context) {
        val intentLogin = Intent(context, LoginActivity::class.java)
        // The context is the injected application Context, not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from it. Together with
        // FLAG_ACTIVITY_CLEAR_TASK, the existing task is cleared and the login screen is left as
        // its only activity.
        intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intentLogin)
    }

    fun clearSession(sharedPreferences: SharedPreferencesDataSource) {
        sharedPreferences.remove(SharedPreferencesDataSource.Key.AUTH_TOKEN)
        sharedPreferences.remove(SharedPreferencesDataSource.Key.USER)
    }



}
