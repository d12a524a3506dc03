package br.com.selsario.eutil.cadastro;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB maps this class to a permissao element with the same name, label and observacao attributes
 * as a campo element.
 */
@XmlRootElement(name = "permissao")
@XmlType(name = "PermissaoAjudaXml")
public class PermissaoAjudaXml extends CampoAjudaXml {
}
