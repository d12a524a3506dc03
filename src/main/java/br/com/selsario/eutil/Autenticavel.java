/*
 * Contract for objects that report an integer access value for a given link.
 */
package br.com.selsario.eutil;

public interface Autenticavel {
    public int getAcesso(String link);
}
