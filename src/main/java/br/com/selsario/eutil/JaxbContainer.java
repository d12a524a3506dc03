package br.com.selsario.eutil;

import java.io.Serializable;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class JaxbContainer implements Serializable {

    private HashMap<String, JAXBContext> maps = null;
    private static JaxbContainer container = null;

    /**
     * Retorna o atributo maps já instanciado.
     *
     * @return É um HashMap utilizado no container.
     */
    private HashMap<String, JAXBContext> getMaps() {
        if (maps == null) {
            maps = new HashMap<String, JAXBContext>();
        }

        return maps;
    }

    /**
     * Retorna a própria instância do container
     *
     * @return é a instanciação do JaxbContainer
     */
    public static JaxbContainer getInstance() {
        if (container == null) {
            container = new JaxbContainer();
        }
        return container;
    }

    /**
     * Retorna o objeto JAXBContext instanciando.
     *
     * @param pakage Nome do pacote onde estão as classes Jaxb desejadas.
     * @return É o objeto JAXBContext.
     * @throws javax.xml.bind.JAXBException Se houver algum erro no processo.
     */
    public JAXBContext getJAXBContext(String pakage) throws JAXBException {
        JAXBContext context = null;

        if (getInstance().getMaps().containsKey(pakage)) {
            context = getInstance().getMaps().get(pakage);
        } else {
            context = JAXBContext.newInstance(pakage);
            getInstance().getMaps().put(pakage, context);
        }

        return context;
    }

    public void close() {
        getMaps().clear();
        container = null;
    }
}
