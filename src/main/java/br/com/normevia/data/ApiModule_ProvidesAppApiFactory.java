/*
 * Supplies AppApi instances to the injection graph: each get() asks the two held providers for a
 * Gson and an OkHttpClient, passes them to ApiModule.providesAppApi and rejects a null result. The
 * static create method wires the module and providers together, and nothing is cached, so every
 * get() call runs the module method again.
 */
package br.com.normevia.data;

import br.com.normevia.data.remote.AppApi;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesAppApiFactory implements Factory<AppApi> {
  private final ApiModule apiModule;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvidesAppApiFactory(
      ApiModule apiModule,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AppApi get() {
    // Java evaluates arguments left to right, so the Gson provider is queried before the
    // OkHttpClient provider; a null from the module becomes a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        apiModule.providesAppApi(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppApi> create(
      ApiModule apiModule,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvidesAppApiFactory(apiModule, gsonProvider, okHttpClientProvider);
  }
}
