/*
 * Checked exception with a fixed insufficient-privileges message; the one-argument form appends
 * msg right after the exclamation mark, with no separator.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoPermissao extends Exception {
	
	public ExcecaoPermissao() {
		super("Você não tem privilégios suficientes para executar esta ação!");
	}

	public ExcecaoPermissao(String msg) {
		super("Você não tem privilégios suficientes para executar esta ação!" + msg);
	}

}
