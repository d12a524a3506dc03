/*
 * Checked exception that adds nothing to Exception; its four constructors forward nothing, a
 * message, a cause, or both, unchanged.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoAgendamentoTarefa extends Exception {

	public ExcecaoAgendamentoTarefa() {

	}

	public ExcecaoAgendamentoTarefa(String message) {
		super(message);
	}

	public ExcecaoAgendamentoTarefa(Throwable cause) {
		super(cause);
	}

	public ExcecaoAgendamentoTarefa(String message, Throwable cause) {

		super(message, cause);
	}

}
