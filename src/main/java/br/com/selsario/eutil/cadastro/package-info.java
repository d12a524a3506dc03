/**
 * Puts this package's JAXB types in no namespace, with qualified element form.
 */
@XmlSchema(namespace = "", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.selsario.eutil.cadastro;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
