/*
 * Checked exception that turns a field label and an optional complement into one fixed Portuguese
 * message.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoCampoObrigatorio extends Exception {

	public ExcecaoCampoObrigatorio(String campo, String complemento) {
		// The doubled backslash puts a literal backslash before each quote; a null or
		// whitespace-only complemento adds nothing, otherwise ", complemento" comes before the
		// final "!".
		super("O(s) campo(s) \\'" + campo + "\\' não pode(m) ficar em branco"
				+ ((complemento != null && !complemento.trim().equals("")) ? ", " + complemento : "") + "!");
	}

}
