/*
 * Checked exception that getService implementations wrap around reflection, certificate, TLS and
 * I/O failures, keeping the cause.
 */
package br.com.selsario.eutil.ws.excecoes;

public class ExcecaoServico extends Exception {

    public ExcecaoServico(String message) {
        super(message);
    }

    public ExcecaoServico(String message, Throwable cause) {
        super(message, cause);
    }
}
