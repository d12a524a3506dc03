/*
 * Checked exception whose no-argument constructor supplies a fixed message about failing to create
 * the file transporter; the other four only forward message, cause and the suppression and
 * stack-trace flags to Exception.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoTransportFile extends Exception {

	public ExcecaoTransportFile() {
		super("Não foi possivel criar o transpotador de arquivo!");
	}

	public ExcecaoTransportFile(String mensagem) {
		super(mensagem);
	}

	public ExcecaoTransportFile(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}

	public ExcecaoTransportFile(Throwable causa) {
		super(causa);
	}

	public ExcecaoTransportFile(String mensagem, Throwable causa, boolean enableSuppression, boolean writableStackTrace) {
		super(mensagem, causa, enableSuppression, writableStackTrace);
	}
	
}
