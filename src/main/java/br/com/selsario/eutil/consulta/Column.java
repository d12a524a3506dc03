/*
 * JAXB maps a column element to this bean by reading and writing its fields directly (FIELD
 * access), so the getters and setters take no part in binding. name and label are marked required,
 * while format and urlCadastro are optional and stay null when absent.
 */
package br.com.selsario.eutil.consulta;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "column")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Column", propOrder = {"name", "label", "format", "urlCadastro"})
public class Column implements Serializable {

    @XmlAttribute(name = "name", required = true)
    private String name;
    @XmlAttribute(name = "label", required = true)
    private String label;
    @XmlAttribute(name = "format")
    private String format;
    @XmlAttribute(name = "urlCadastro")
    private String urlCadastro;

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
