/*
 * Empty marker interface; it declares no methods, so implementing it requires nothing.
 */
package br.com.normevia.ui;

public interface BaseView {
}
