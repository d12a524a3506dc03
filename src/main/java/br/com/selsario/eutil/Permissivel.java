/*
 * Contract for types that expose a code string and a sigla string.
 */
package br.com.selsario.eutil;

public interface Permissivel {
    String getCodigo();

    String getSigla();
}
