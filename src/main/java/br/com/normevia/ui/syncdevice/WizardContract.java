/*
 * A nested marker interface that adds no methods to BaseView.
 */
package br.com.normevia.ui.syncdevice;

import br.com.normevia.ui.BaseView;

/**
 * The wizard has no presenter; its view only has to be a BaseView for PresenterModule.
 */
public interface WizardContract {

    interface View extends BaseView {
    }
}
