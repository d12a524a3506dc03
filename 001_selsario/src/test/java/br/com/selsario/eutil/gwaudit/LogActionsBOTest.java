package br.com.selsario.eutil.gwaudit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Banco;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;

import com.google.gson.Gson;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LogActionsBOTest {

    private static Connection con;

    @BeforeAll
    static void preparar() throws Exception {
        con = Banco.conectar();
        Banco.carregarAuditoria(con);
        Banco.executar(con, "DROP TABLE IF EXISTS aud_cliente;"
                + "CREATE TABLE aud_cliente (id integer PRIMARY KEY, nome varchar, cidade varchar);"
                + "COMMENT ON COLUMN aud_cliente.nome IS 'Nome do cliente';"
                + "DELETE FROM logged_actions WHERE table_name = 'aud_cliente';"
                + "INSERT INTO logged_actions (schema_name, table_name, user_name, user_id, user_type, action_tstamp, action,"
                + " original_data, new_data, query, application_name, client_addr) VALUES"
                + " ('public', 'aud_cliente', 'ana', 3, 'U', '2026-05-10 10:00', 'I', NULL,"
                + "  '{\"id\":7,\"nome\":\"Ana\",\"cidade\":\"Recife\"}', 'insert', 'app', '127.0.0.1'),"
                + " ('public', 'aud_cliente', 'ana', 3, 'U', '2026-05-11 10:00', 'U', '{\"id\":7,\"nome\":\"Ana\",\"cidade\":\"Recife\"}',"
                + "  '{\"id\":7,\"nome\":\"Ana Maria\",\"cidade\":\"Recife\"}', 'update', 'app', '127.0.0.1'),"
                + " ('public', 'aud_cliente', 'bia', NULL, 'U', '2026-05-12 10:00', 'D', '{\"id\":8,\"nome\":\"Bia\",\"cidade\":\"Natal\"}',"
                + "  NULL, 'delete', 'app', '127.0.0.1'),"
                + " ('public', 'aud_cliente', 'bia', NULL, 'U', '2026-06-12 10:00', 'D', '{\"id\":9,\"nome\":\"Caio\",\"cidade\":\"Natal\"}',"
                + "  NULL, 'delete', 'app', '127.0.0.1')");
    }

    @AfterAll
    static void fechar() throws Exception {
        con.close();
    }

    private static ConsultaAuditoriaJO filtros(String valor) {
        ConsultaAuditoriaJO f = new ConsultaAuditoriaJO();
        f.setTableName("aud_cliente");
        f.setPkName("id");
        f.setValorConsulta(valor);
        f.setDataInicial("01/05/2026");
        f.setDataFinal("31/05/2026");
        return f;
    }

    @Test
    void historicoDoRegistroComCamposAlterados() throws Exception {
        List<LogActions> logs = new ArrayList<>(LogActionsBO.listar(con, filtros("7"), true));

        assertEquals(2, logs.size());
        assertEquals("I", logs.get(0).getAction());
        LogActions alteracao = logs.get(1);
        assertEquals("U", alteracao.getAction());
        assertEquals("ana", alteracao.getUserName());
        assertEquals(3, alteracao.getUserId());
        assertEquals("public", alteracao.getSchemaName());
        assertEquals("127.0.0.1", alteracao.getClientAddr());
        assertTrue(alteracao.getNewDate().contains("Ana Maria"));
        assertNull(alteracao.getErros());
        CampoDiff[] diff = new Gson().fromJson(alteracao.getDiffCampos(), CampoDiff[].class);
        assertEquals(1, diff.length);
        assertEquals("nome", diff[0].getCampo());
        assertEquals("Nome do cliente", diff[0].getDescricao());
        assertEquals("Ana", diff[0].getAntes());
        assertEquals("Ana Maria", diff[0].getDepois());

        LogActions insercao = new ArrayList<>(LogActionsBO.listar(con, filtros("7"), false)).get(0);
        CampoDiff[] campos = new Gson().fromJson(insercao.getDiffCampos(), CampoDiff[].class);
        assertEquals(3, campos.length);
        assertEquals("nome", campos[2].getDescricao());
        assertNull(campos[2].getAntes());
    }

    @Test
    void exclusoesDaTabelaNoPeriodo() throws Exception {
        ConsultaAuditoriaJO f = filtros("");
        f.setExclusao(true);

        List<LogActions> logs = new ArrayList<>(LogActionsBO.listar(con, f, false));

        assertEquals(1, logs.size());
        assertEquals("D", logs.get(0).getAction());
        assertTrue(logs.get(0).getOldDate().contains("Bia"));
        assertNull(logs.get(0).getNewDate());
        assertEquals(0, logs.get(0).getUserId());
    }

    @Test
    void camposObrigatorios() {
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
