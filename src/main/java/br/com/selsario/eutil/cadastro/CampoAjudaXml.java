/*
 * JAXB binding for one help field, a campo element whose name, label and observacao are XML
 * attributes mapped directly onto the fields.
 */
package br.com.selsario.eutil.cadastro;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "campo")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CampoAjudaXml", propOrder = { "name", "label", "observacao" })
public class CampoAjudaXml implements Serializable {

	// The fields start as empty strings, so an unmarshalled element with an attribute missing
	// keeps that default rather than null.
	@XmlAttribute(name = "name", required = true)
	private String name = "";

	@XmlAttribute(name = "label", required = true)
	private String label = "";

	@XmlAttribute(name = "observacao", required = true)
	private String observacao = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
