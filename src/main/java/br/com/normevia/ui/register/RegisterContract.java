/*
 * Declares empty view and presenter roles for registration, adding nothing beyond the base
 * interfaces.
 */
package br.com.normevia.ui.register;

import br.com.normevia.ui.BasePresenter;
import br.com.normevia.ui.BaseView;

public interface RegisterContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }

}
