/*
 * Builds the OkHttpClient for the injection graph: get() pulls an Android Context and the
 * SharedPreferencesDataSource from their providers, hands both to ApiModule.providesOkHttpClient
 * and refuses a null result. The providers are queried inside get(), so each call uses whatever
 * they return at that moment, and the factory keeps no copy of the client.
 */
package br.com.normevia.data;

import android.content.Context;

import br.com.normevia.data.DataSource.SharedPreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule apiModule;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesDataSource> sharedPreferencesProvider;

  public ApiModule_ProvidesOkHttpClientFactory(
      ApiModule apiModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesDataSource> sharedPreferencesProvider) {
    // These asserts run only when assertions are enabled at run time; otherwise a null argument is
    // stored and shows up later as a NullPointerException inside get().
    assert apiModule != null;
    this.apiModule = apiModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        apiModule.providesOkHttpClient(contextProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiModule apiModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesDataSource> sharedPreferencesProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(
        apiModule, contextProvider, sharedPreferencesProvider);
  }
}
