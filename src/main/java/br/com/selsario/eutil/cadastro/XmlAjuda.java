/*
 * JAXB root for a tela element that holds repeated campo and then permissao children, bound
 * through the public list fields; the getters and setters pass the lists straight through.
 */
package br.com.selsario.eutil.cadastro;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "tela")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlAjuda", propOrder = { "campos", "permissoes" })
public class XmlAjuda implements Serializable {

	// Stays null when the document has no campo element, since nothing initializes the list.
	@XmlElement(name = "campo")
	public List<CampoAjudaXml> campos;

	@XmlElement(name = "permissao")
	public List<PermissaoAjudaXml> permissoes;

	public List<CampoAjudaXml> getCampos() {
		return campos;
	}

	public void setCampos(List<CampoAjudaXml> campos) {
		this.campos = campos;
	}

	public List<PermissaoAjudaXml> getPermissoes() {
		return permissoes;
	}

	public void setPermissoes(List<PermissaoAjudaXml> permissoes) {
		this.permissoes = permissoes;
	}
}
