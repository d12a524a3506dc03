/*
 * Holds one related filter and the Operador that joins it, AND by default; QueryHandler recurses
 * into each relation's filter when binding parameter values.
 */
package br.com.selsario.eutil.consulta;

import br.com.selsario.eutil.excessoes.ExcecaoConsulta;

public class Relacionamento {
	public Relacionamento(){
		//Construtor default
	}
	
	public Relacionamento(Filtro filtro){
		this.filtro = filtro;
	}
	
	public Relacionamento(Filtro filtro, Operador operador){
		this.filtro = filtro;
		this.operador = operador;
	}
	
	private Operador operador = Operador.AND;	
	private Filtro filtro = null;	

	public Operador getOperador() {
		return operador;
	}

	public void setOperador(Operador operador) {
		this.operador = operador;
	}

	/**
	 * Throws ExcecaoConsulta instead of returning null, so an unset filter stops parameter
	 * binding.
	 */
	public Filtro getFiltro() throws ExcecaoConsulta {
		if (filtro == null){
			throw new ExcecaoConsulta("Falha ao construir o filtro!");
		}
		return filtro;
	}

	public void setFiltro(Filtro filtro) {
		this.filtro = filtro;
	}
	
	

}
