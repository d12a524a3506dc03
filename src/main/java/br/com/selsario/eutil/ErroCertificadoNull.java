/*
 * Checked exception with a fixed message asking the user to sign in again.
 */
package br.com.selsario.eutil;

public class ErroCertificadoNull extends Exception {

    public ErroCertificadoNull() {
        super("Falha ao validar certificado eletrônico" + ", por favor saia e entre no sistema.");
    }

}
