package br.com.selsario.eutil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Test helper: the test database's settings (system properties db.host, db.name, db.user or the
 * environment's DB_HOST, DB_NAME, DB_USER; defaults 127.0.0.1, test, postgres) and SQL runs.
 */
public class Banco {

    private static String config(String propriedade, String ambiente, String padrao) {
        String valor = System.getProperty(propriedade, System.getenv(ambiente));
        return valor == null || valor.isEmpty() ? padrao : valor;
    }

    /** The settings in the form that database.properties and Apoio.getConnection take. */
    public static Properties propriedades() {
        Properties p = new Properties();
        p.setProperty("hostname", config("db.host", "DB_HOST", "127.0.0.1"));
        p.setProperty("database", config("db.name", "DB_NAME", "test"));
        p.setProperty("user", config("db.user", "DB_USER", "postgres"));
        p.setProperty("password", config("db.password", "DB_PASSWORD", ""));
        return p;
    }

    public static Connection conectar() throws SQLException {
        Properties p = propriedades();
        return DriverManager.getConnection("jdbc:postgresql://" + p.getProperty("hostname") + "/" + p.getProperty("database"), p);
    }

    public static void executar(Connection con, String sql) throws SQLException {
        try (Statement st = con.createStatement()) {
            st.execute(sql);
        }
    }

    /** Loads the SQL that ships with the library (audit table and functions). */
    public static void carregarAuditoria(Connection con) throws Exception {
        try (InputStream in = Banco.class.getResourceAsStream("/auditoria.sql")) {
            executar(con, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
