/*
 * Runs the audit lookup in LogActionsBO against a live database. The setup creates table
 * aud_cliente with a row trigger that calls func_registrar_auditoria, then inserts two rows,
 * updates one and deletes the other, so logged_actions holds a known history. Each test builds a
 * filter with filtros and checks what listar returns: the insert and the update of row 7 with a
 * per-field diff as JSON, the one deletion in the date window, and the required-field exceptions.
 * The tests share the static connection and only read from it, so their order does not matter.
 */
package br.com.selsario.eutil.gwaudit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Banco;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;

import com.google.gson.Gson;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LogActionsBOTest {

    /**
     * Opened once in preparar and closed in fechar; every test and every listar call uses this
     * same connection.
     */
    private static Connection con;

    @BeforeAll
    static void preparar() throws Exception {
        con = Banco.conectar();
        // Must run before the next statement, which deletes from logged_actions and creates a
        // trigger that executes func_registrar_auditoria.
        Banco.carregarAuditoria(con);
        // Recreates the table and clears its earlier log rows, so repeated runs against the same
        // database start from an empty history; the column comment on nome is what the diff later
        // reports as its description.
        Banco.executar(con, "DROP TABLE IF EXISTS aud_cliente;"
                + "CREATE TABLE aud_cliente (id integer PRIMARY KEY, nome varchar, cidade varchar);"
                + "COMMENT ON COLUMN aud_cliente.nome IS 'Nome do cliente';"
                + "DELETE FROM logged_actions WHERE table_name = 'aud_cliente';"
                + "CREATE TRIGGER auditoria AFTER INSERT OR UPDATE OR DELETE ON aud_cliente"
                + " FOR EACH ROW EXECUTE FUNCTION func_registrar_auditoria()");
        // These three statements fire the trigger and leave, in order: an insert of rows 7 and 8,
        // an update of row 7's nome from Ana to Ana Maria, and a delete of row 8.
        Banco.executar(con, "INSERT INTO aud_cliente VALUES (7, 'Ana', 'Recife'), (8, 'Bia', 'Natal')");
        Banco.executar(con, "UPDATE aud_cliente SET nome = 'Ana Maria' WHERE id = 7");
        Banco.executar(con, "DELETE FROM aud_cliente WHERE id = 8");
    }

    @AfterAll
    static void fechar() throws Exception {
        con.close();
    }

    /**
     * Today shifted by deslocamento days, written as zero-padded day/month/year; dia(-1) is
     * yesterday and dia(1) is tomorrow.
     */
    private static String dia(int deslocamento) {
        return LocalDate.now().plusDays(deslocamento).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /**
     * Builds a filter over aud_cliente keyed by id, where valor is the key value to look up; the
     * window runs from yesterday to tomorrow, so the rows written in preparar fall inside it.
     */
    private static ConsultaAuditoriaJO filtros(String valor) {
        ConsultaAuditoriaJO f = new ConsultaAuditoriaJO();
        f.setTableName("aud_cliente");
        f.setPkName("id");
        f.setValorConsulta(valor);
        f.setDataInicial(dia(-1));
        f.setDataFinal(dia(1));
        return f;
    }

    @Test
    void historicoDoRegistroComCamposAlterados() throws Exception {
        // With true, the update's diff lists only nome, the one column whose value changed.
        List<LogActions> logs = new ArrayList<>(LogActionsBO.listar(con, filtros("7"), true));

        assertEquals(2, logs.size());
        assertEquals("I", logs.get(0).getAction());
        LogActions alteracao = logs.get(1);
        assertEquals("U", alteracao.getAction());
        // The recorded user is the database login from the connection properties, and the stored
        // user id is 0.
        assertEquals(Banco.propriedades().getProperty("user"), alteracao.getUserName());
        assertEquals(0, alteracao.getUserId());
        assertEquals("public", alteracao.getSchemaName());
        assertTrue(alteracao.getQuery().startsWith("UPDATE aud_cliente"));
        assertTrue(alteracao.getNewDate().contains("Ana Maria"));
        assertNull(alteracao.getErros());
        // getDiffCampos holds a JSON array of CampoDiff; the entry for nome carries the column
        // comment as its description, plus the old and new values.
        CampoDiff[] diff = new Gson().fromJson(alteracao.getDiffCampos(), CampoDiff[].class);
        assertEquals(1, diff.length);
        assertEquals("nome", diff[0].getCampo());
        assertEquals("Nome do cliente", diff[0].getDescricao());
        assertEquals("Ana", diff[0].getAntes());
        assertEquals("Ana Maria", diff[0].getDepois());

        // With false, the first entry, the insert, reports all three columns.
        LogActions insercao = new ArrayList<>(LogActionsBO.listar(con, filtros("7"), false)).get(0);
        CampoDiff[] campos = new Gson().fromJson(insercao.getDiffCampos(), CampoDiff[].class);
        assertEquals(3, campos.length);
        // Index 2 is nome, whose description here is just the column name; an insert has no
        // earlier value, so antes is null.
        assertEquals("nome", campos[2].getDescricao());
        assertNull(campos[2].getAntes());
    }

    @Test
    void exclusoesDaTabelaNoPeriodo() throws Exception {
        // An empty key value together with setExclusao(true) asks for every deletion in the table
        // within the window; only row 8 was deleted.
        ConsultaAuditoriaJO f = filtros("");
        f.setExclusao(true);

        List<LogActions> logs = new ArrayList<>(LogActionsBO.listar(con, f, false));

        assertEquals(1, logs.size());
        assertEquals("D", logs.get(0).getAction());
        assertTrue(logs.get(0).getOldDate().contains("Bia"));
        assertNull(logs.get(0).getNewDate());

        // A window that ends two days ago leaves out today's deletion, so the result is empty.
        f.setDataInicial(dia(-30));
        f.setDataFinal(dia(-2));
        assertTrue(LogActionsBO.listar(con, f, false).isEmpty());
    }

    @Test
    void camposObrigatorios() {
        // Each filter lacks one required item: the table name, the key name, the key value without
        // the deletion flag (filtros("") alone), or, in deletion mode, the start or end date,
        // either blank or null.
        ConsultaAuditoriaJO semTabela = filtros("7");
        semTabela.setTableName("");
        ConsultaAuditoriaJO semChave = filtros("7");
        semChave.setPkName("");
        ConsultaAuditoriaJO semDataInicial = filtros("");
        semDataInicial.setExclusao(true);
        semDataInicial.setDataInicial("");
        ConsultaAuditoriaJO semDataFinal = filtros("");
        semDataFinal.setExclusao(true);
        semDataFinal.setDataFinal(null);
        for (ConsultaAuditoriaJO f : new ConsultaAuditoriaJO[]{semTabela, semChave, filtros(""), semDataInicial, semDataFinal}) {
            assertThrows(ExcecaoCampoObrigatorio.class, () -> LogActionsBO.listar(con, f, false));
        }
    }
}
