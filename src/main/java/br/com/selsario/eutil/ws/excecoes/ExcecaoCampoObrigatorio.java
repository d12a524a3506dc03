/*
 * Checked exception for a missing required field; the two-argument constructor keeps the
 * underlying cause.
 */
package br.com.selsario.eutil.ws.excecoes;

public class ExcecaoCampoObrigatorio extends Exception {

    public ExcecaoCampoObrigatorio(String message) {
        super(message);
    }

    public ExcecaoCampoObrigatorio(String message, Throwable cause) {
        super(message, cause);
    }
}
