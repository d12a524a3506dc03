/*
 * Audit query filter sent to the database as JSON, holding a table, its key column, field
 * descriptors, child tables, display lists and an exclusion flag. Callers fill it with setters and
 * addCampo. getConsultaJson then copies the table name, key, fields, child tables and the
 * inherited query field and value into a nested ConsultaJson, which LogActionsDAO serializes with
 * Gson. That copy is built on the first call and reused, so the filter must be complete before it
 * is first requested.
 */
package br.com.selsario.eutil.gwaudit;

import br.com.selsario.eutil.Consulta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConsultaAuditoriaJO extends Consulta {
	
	private String tableName;
	private String pkName;
	/**
	 * These lists start null and their getters create them on demand. getConsultaJson reads campos
	 * and TabelasFilha directly, so each is passed on as null if its getter was never called.
	 */
	private List<Campos> campos = null;
	private List<ConsultaJson> TabelasFilha = null;
	private ConsultaJson consultaJson = null;
    private Collection<String> camposExibicao =null;
    private Collection<String> valoresExibicao =null;
	/**
	 * Selects exclusion mode: LogActionsBO then skips the key checks, requires both dates, and
	 * calls listarExclusao.
	 */
	private boolean exclusao =false;

    public Collection<String> getCamposExibicao() {
		if(camposExibicao==null) {
			camposExibicao = new ArrayList<>();
		}
		return camposExibicao;
	}
	public void setCamposExibicao(Collection<String> camposExibicao) {
		this.camposExibicao = camposExibicao;
	}
	public Collection<String> getValoresExibicao() {
		if(valoresExibicao==null) {
			valoresExibicao = new ArrayList<>();
		}
		return valoresExibicao;
	}
	public void setValoresExibicao(Collection<String> valoresExibicao) {
		this.valoresExibicao = valoresExibicao;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getPkName() {
		return pkName;
	}
	public void setPkName(String pkName) {
		this.pkName = pkName;
	}
	public List<Campos> getCampos() {
		if(campos==null) {
			campos = new ArrayList<>();
		}
		return campos;
	}
	public void addCampo(String nomeCampo,String campoExibicao,String nomeTabela,String pk){
		addCampo(nomeCampo, campoExibicao, nomeTabela, pk, false);
	}
	/**
	 * Builds a Campos whose linked table gets nomeTabela and pk, sets referenciaPai from
	 * referencia, and appends it through getCampos, which creates the list if needed.
	 */
	public void addCampo(String nomeCampo,String campoExibicao,String nomeTabela,String pk, boolean referencia){
		Campos campo = new Campos();
		campo.setNome(nomeCampo);
		campo.setCampoExibcao(campoExibicao);
		campo.getTabelaLigacao().setNomeTabela(nomeTabela);
		campo.getTabelaLigacao().setPk(pk);
		campo.setReferenciaPai(referencia);
		getCampos().add(campo);
	}
	public List<ConsultaJson> getTabelasFilha() {
		if(TabelasFilha==null) {
			TabelasFilha = new ArrayList<>();
		}
		return TabelasFilha;
	}
	public void setTabelasFilha(List<ConsultaJson> tabelasFilha) {
		TabelasFilha = tabelasFilha;
	}
	/**
	 * Lists that already exist are shared by reference, so later additions to them show up in the
	 * copy. A list created afterwards, or a changed tableName, pkName or query value, does not.
	 */
	public ConsultaJson getConsultaJson(){
		if (consultaJson==null){
			consultaJson = new ConsultaJson();
			this.consultaJson.setCampos(this.campos);
			this.consultaJson.setNomeTabela(this.tableName);
			this.consultaJson.setPk(this.pkName);
			this.consultaJson.setTabelasFilha(this.TabelasFilha);
			this.consultaJson.setCampoConsulta(this.getCampoConsulta());
			this.consultaJson.setValorConsulta(this.getValorConsulta());
		}
		return consultaJson;
	}
	/**
	 * Nested form that Gson writes as the first SQL parameter; child tables are themselves
	 * ConsultaJson, so the structure can nest.
	 */
	public static class ConsultaJson implements Serializable {
		private String nomeTabela;
		private String pk;
		private String campoConsulta;
		private String valorConsulta;
		private List<Campos> campos = null;
		private List<ConsultaJson> TabelasFilha = null;

		public String getNomeTabela() {
			return nomeTabela;
		}
		public void setNomeTabela(String nomeTabela) {
			this.nomeTabela = nomeTabela;
		}
		public String getPk() {
			return pk;
		}
		public void setPk(String pk) {
			this.pk = pk;
		}
		public List<Campos> getCampos() {
			return campos;
		}
		public void setCampos(List<Campos> campos) {
			this.campos = campos;
		}
		public List<ConsultaJson> getTabelasFilha() {
			return TabelasFilha;
		}

		public String getCampoConsulta() {
			return campoConsulta;
		}
		public void setCampoConsulta(String campoConsulta) {
			this.campoConsulta = campoConsulta;
		}
		public String getValorConsulta() {
			return valorConsulta;
		}
		public void setValorConsulta(String valorConsulta) {
			this.valorConsulta = valorConsulta;
		}
		/**
		 * Private, so child tables are set here only by the outer class, from getConsultaJson.
		 */
		private void setTabelasFilha(List<ConsultaJson> tabelasFilha) {
			TabelasFilha = tabelasFilha;
		}

	}
	public boolean isExclusao() {
		return exclusao;
	}
	public void setExclusao(boolean exclusao) {
		this.exclusao = exclusao;
	}
}
