/*
 * Has no fields, so JSON mapped onto it keeps nothing.
 */
package br.com.normevia.data.remote.model.response;

public final class Result {
}
