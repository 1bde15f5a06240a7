/*
 * Hands out Gson instances by calling ApiModule.providesGson on each get() and throws a
 * NullPointerException if the module returns null; create builds the factory from the module
 * alone.
 */
package br.com.normevia.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidesGsonFactory implements Factory<Gson> {
  private final ApiModule apiModule;

  public ApiModule_ProvidesGsonFactory(ApiModule apiModule) {
    assert apiModule != null;
    this.apiModule = apiModule;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        apiModule.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ApiModule apiModule) {
    return new ApiModule_ProvidesGsonFactory(apiModule);
  }
}
