/*
 * Marks objects the validator accepts; an id of 0 counts as not informed.
 */
package br.com.selsario.eutil;

public interface Validavel {

	int getId();
	
}
