/*
 * Describes one field of an audit query: its name, the display column, the referenciaPai flag, and
 * a linked table held as a ConsultaJson. ConsultaAuditoriaJO.addCampo fills it, and it travels
 * inside ConsultaJson's field list.
 */
package br.com.selsario.eutil.gwaudit;

public class Campos {

	private String nome ="";
	private String campoExibcao ="";
	private ConsultaAuditoriaJO.ConsultaJson tabelaLigacao =null;
	private boolean referenciaPai = false;
	
	public boolean isReferenciaPai() {
		return referenciaPai;
	}
	public void setReferenciaPai(boolean referenciaPai) {
		this.referenciaPai = referenciaPai;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getCampoExibcao() {
		return campoExibcao;
	}
	public void setCampoExibcao(String campoExibcao) {
		this.campoExibcao = campoExibcao;
	}
	/**
	 * Creates the linked ConsultaJson on the first call, so callers can set its name and pk
	 * through this getter without a null check.
	 */
	public ConsultaAuditoriaJO.ConsultaJson getTabelaLigacao() {     
		if (tabelaLigacao==null) {
			tabelaLigacao = new ConsultaAuditoriaJO.ConsultaJson();
	    }
		return tabelaLigacao;
	}
	public void setTabelaLigacao(ConsultaAuditoriaJO.ConsultaJson tabelaLigacao) {
		this.tabelaLigacao = tabelaLigacao;
	}	
}
