/*
 * Checks the two ways the library opens a PostgreSQL connection: Conexao.getConnection, which
 * finds its settings as the resource ../database.properties through the thread's context class
 * loader, and Apoio.getConnection, which takes Properties directly. Both tests build their
 * settings from Banco.propriedades and confirm each connection by querying the server about its
 * own session.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.selsario.eutil.excessoes.ExcecaoConexao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConexaoTest {

    @TempDir
    static File dir;

    /**
     * Returns the first column of the first row as text; the query must return at least one row.
     */
    private static String valor(Connection con, String sql) throws Exception {
        try (ResultSet rs = con.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void conectaComAsConfiguracoesDoContainer() throws Exception {
        // The container's part: WEB-INF/database.properties served as ../database.properties.
        File arquivo = new File(dir, "database.properties");
        try (OutputStream out = new FileOutputStream(arquivo)) {
            // Stores Banco's settings in the temporary file so the loader below can serve them.
            Banco.propriedades().store(out, null);
        }
        Thread atual = Thread.currentThread();
        ClassLoader anterior = atual.getContextClassLoader();
        // Wraps the current loader so only the name ../database.properties is redirected to the
        // file, and every other lookup goes to the parent.
        atual.setContextClassLoader(new ClassLoader(anterior) {
            @Override
            public URL getResource(String name) {
                try {
                    return "../database.properties".equals(name) ? arquivo.toURI().toURL() : super.getResource(name);
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        try {
            try (Connection con = Conexao.getConnection()) {
                assertEquals(Banco.propriedades().getProperty("database"), valor(con, "select current_database()"));
            }
            // The first argument comes back from the server as this session's application_name.
            try (Connection con = Conexao.getConnection("faturamento", null)) {
                assertEquals("faturamento", valor(con, "select application_name from pg_stat_activity where pid = pg_backend_pid()"));
            }
        } finally {
            // Restores the original loader so later tests on this thread see normal resources.
            atual.setContextClassLoader(anterior);
        }
    }

    @Test
    void apoioConectaPelasPropriedades() throws Exception {
        try (Connection con = Apoio.getConnection(Banco.propriedades())) {
            // Without a name given, Apoio's connection reports webtrans-new as its
            // application_name.
            assertEquals("webtrans-new", valor(con, "select current_setting('application_name')"));
        }
        Properties errada = Banco.propriedades();
        errada.setProperty("database", "nao_existe_banco_eutil");
        // An unknown database is reported as ExcecaoConexao.
        assertThrows(ExcecaoConexao.class, () -> Apoio.getConnection(errada));
    }
}
