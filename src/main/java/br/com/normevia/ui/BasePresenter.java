package br.com.normevia.ui;

/**
 * Shared by every presenter contract; start takes no arguments and returns nothing.
 */
public interface BasePresenter {
    void start();
}
