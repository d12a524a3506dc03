package br.com.selsario.eutil.consulta;

import java.io.Serializable;

/**
 * One value of a ResultRow, with the column's name and SQL type as the ResultSetMetaData gives
 * them, and the label, format and urlCadastro of the Target's column when one was given.
 */
public class ResultCol<T> implements Serializable {

	private transient ResultRow row;
	private T valor;
	private String nome;
	private String tipoNome;
	private int tipo;
	private String label;
	private String format;
	private String urlCadastro;

	public ResultCol(ResultRow row, T valor, String nome, String tipoNome, int tipo) {
		this.row = row;
		this.valor = valor;
		this.nome = nome;
		this.tipoNome = tipoNome;
		this.tipo = tipo;
	}

	public ResultRow getRow() {
		return row;
	}

	public T getValor() {
		return valor;
	}

	public String getNome() {
		return nome;
	}

	public String getTipoNome() {
		return tipoNome;
	}

	public int getTipo() {
		return tipo;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getUrlCadastro() {
		return urlCadastro;
	}

	public void setUrlCadastro(String urlCadastro) {
		this.urlCadastro = urlCadastro;
	}
}
