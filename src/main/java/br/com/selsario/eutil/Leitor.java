/*
 * Loads the database connection settings read by the connection setup from a properties resource.
 */
package br.com.selsario.eutil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Leitor {

    public Properties ler() throws IOException {
        Properties props = null;
        InputStream in = null;
        try {
            props = new Properties();
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream("../database.properties");
            props.load(in);
        } finally {
            in.close();
        }
        return props;
    }
}
