/**
 * Gives this package's JAXB types, such as Target, no namespace and qualified elements.
 */
@XmlSchema(namespace = "", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.selsario.eutil.consulta;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
