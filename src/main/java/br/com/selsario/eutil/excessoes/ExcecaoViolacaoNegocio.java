/*
 * Checked exception with a fixed business-rule violation message; the String form appends texto
 * right after the final period, without a space.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoViolacaoNegocio extends Exception {
		
	public ExcecaoViolacaoNegocio(String texto) {
        super("Atenção: Violação de regra de negócio." + texto);
    }
	
	public ExcecaoViolacaoNegocio() {
        super("Atenção: Violação de regra de negócio.");
    }
}
