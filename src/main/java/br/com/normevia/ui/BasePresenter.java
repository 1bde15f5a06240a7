package br.com.normevia.ui;

/**
 * Shared by every presenter contract; detach takes no arguments and returns nothing.
 */
public interface BasePresenter {
    void detach();
}
