/*
 * JAXB-bound description of a column offered as a filter choice: its name, display label and sort
 * position, all mapped as XML attributes. Field access means JAXB reads and writes the fields
 * directly, so the accessors are for application code only.
 */
package br.com.selsario.eutil.consulta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "columnFiltroSelect")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnFiltroSelect", propOrder = {"name", "label", "ordem"})
public class ColumnFiltroSelect {

    @XmlAttribute(name = "name", required = true)
    private String name;
    @XmlAttribute(name = "label", required = true)
    private String label;
    // This is a primitive int, so it reads as 0 when never set. required=true is schema metadata;
    // unmarshalling does not check it by default.
    @XmlAttribute(name = "ordem", required = true)
    private int ordem;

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

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }
}
