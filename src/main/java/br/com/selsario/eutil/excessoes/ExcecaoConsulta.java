/*
 * Checked exception that only forwards its arguments to Exception; the four-argument constructor
 * also lets callers turn off suppression and stack-trace capture.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoConsulta extends Exception {

	public ExcecaoConsulta(String message) {
		super(message);
	}

	public ExcecaoConsulta(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoConsulta(Throwable cause) {
		super(cause);
	}

	public ExcecaoConsulta(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
		
}
