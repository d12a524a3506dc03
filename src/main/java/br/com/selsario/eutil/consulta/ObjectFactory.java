/*
 * JAXB registry that creates Target and Column instances when binding XML documents in this
 * package.
 */
package br.com.selsario.eutil.consulta;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Target createTarget() {
        return new Target();
    }

    public br.com.selsario.eutil.consulta.Column createColunm() {
        return new br.com.selsario.eutil.consulta.Column();
    }

}
