/*
 * Registry that JAXB uses to create the three help binding classes when it builds a context for
 * this package.
 */
package br.com.selsario.eutil.cadastro;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public XmlAjuda createXmlAjuda() {
		return new XmlAjuda();
	}

	public CampoAjudaXml createCampoAjudaXml() {
		return new CampoAjudaXml();
	}

	public PermissaoAjudaXml createPermissaoAjudaXml() {
		return new PermissaoAjudaXml();
	}
}
