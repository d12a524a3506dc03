/*
 * Checked exception that puts a fixed database-connection error text before the given message.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoConexao extends Exception {

	public ExcecaoConexao(String mensagem) {
		super("Erro ao estabelecer conexão com o banco de dados " + mensagem);
	}

}
