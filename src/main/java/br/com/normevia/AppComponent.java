/*
 * Defines the @Singleton Dagger graph built from the application, API and data modules. It creates
 * a UiComponent for a given PresenterModule and injects a SyncService's fields.
 */
package br.com.normevia;

import br.com.normevia.data.ApiModule;
import br.com.normevia.data.DataModule;
import br.com.normevia.sync.SyncService;
import br.com.normevia.ui.PresenterModule;
import br.com.normevia.ui.UiComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { ApplicationModule.class, ApiModule.class, DataModule.class })
public interface AppComponent {
    UiComponent createUiComponent(PresenterModule activityModule);
    void inject(SyncService syncService);
}
