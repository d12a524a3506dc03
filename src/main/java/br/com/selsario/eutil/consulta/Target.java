/*
 * Describes a result layout that JAXB reads from ISO-8859-1 XML: a named target with module and
 * screen-code attributes, plus lists of columns, filter-select columns and ordering-select
 * columns. QueryHandler walks getColumn() to keep only the result columns whose names match, and
 * copies each match's format, label and registration URL.
 */
package br.com.selsario.eutil.consulta;

import br.com.selsario.eutil.Apoio;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.io.FileUtils;

/**
 * propOrder fixes the order of the element lists when marshalling.
 */
@XmlRootElement(name = "target")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Target", propOrder = { "name", "modulo", "codTela", "column", "columnFiltroSelect", "columnOrdenacaoSelect" })
public class Target implements Serializable {

	@XmlAttribute(name = "name", required = true)
	private String name = "";
	// Marked transient, so neither JAXB field access nor Java serialization carries it; only
	// setApelido sets it.
	private transient String apelido = "";
	
	@XmlAttribute(name = "modulo")
	private String modulo = "";
	@XmlAttribute(name = "codTela")
	private String codTela = "";
	// Has no initializer, so it stays null until it is set or filled by unmarshalling;
	// getColumn(String) iterates it directly.
	@XmlElement(name = "column")
	public List<Column> column;
	@XmlElement(name = "columnFiltroSelect")
	public List<ColumnFiltroSelect> columnFiltroSelect;
	@XmlElement(name = "columnOrdenacaoSelect")
	public List<ColumnOrdenacaoSelect> columnOrdenacaoSelect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApelido() {
		return apelido;
	}

	public void setApelido(String apelido) {
		this.apelido = apelido;
	}

	public String getModulo() {
		return modulo;
	}

	public void setModulo(String modulo) {
		this.modulo = modulo;
	}

	public String getCodTela() {
		return codTela;
	}

	public void setCodTela(String codTela) {
		this.codTela = codTela;
	}

	public List<Column> getColumn() {
		return column;
	}

	public void setColumn(List<Column> column) {
		this.column = column;
	}

	public List<ColumnFiltroSelect> getColumnFiltroSelect() {
		return columnFiltroSelect;
	}

	public void setColumnFiltroSelect(List<ColumnFiltroSelect> columnFiltroSelect) {
		this.columnFiltroSelect = columnFiltroSelect;
	}

	public List<ColumnOrdenacaoSelect> getColumnOrdenacaoSelect() {
		return columnOrdenacaoSelect;
	}

	public void setColumnOrdenacaoSelect(
			List<ColumnOrdenacaoSelect> columnOrdenacaoSelect) {
		this.columnOrdenacaoSelect = columnOrdenacaoSelect;
	}	

	public static Target getTarget(File file) throws UnsupportedEncodingException, IOException {
		// Reads the whole file as ISO-8859-1 text and hands it to the string overload.
		return getTarget(FileUtils.readFileToString(file, "ISO-8859-1"));
	}

	public static Target getTarget(String texto) throws UnsupportedEncodingException {
		return (Target) Apoio.unmarshal(new Target(), texto, "ISO-8859-1", "ISO-8859-1");
	}
	
	// Linear scan that returns the first column whose name equals columnName, and null when
	// columnName is null or nothing matches.
	public Column getColumn(String columnName){
		for (Column col : column){
			if (columnName != null && columnName.equals(col.getName())){
				return col;
			}
		}		
		return null;
	}
}
