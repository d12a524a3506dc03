/*
 * Lets an object check its own required fields, reporting a gap with the ExcecaoCampoObrigatorio
 * from eutil.excessoes.
 */
package br.com.selsario.eutil.ws;

import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;

public interface Validavel {
    
    public void validar() throws ExcecaoCampoObrigatorio;

}
