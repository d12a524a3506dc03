/*
 * Runs Listadora against tables created once for the class, five items in two groups plus a
 * sequence, on one shared connection closed after all tests. Each test fills a Consulta with
 * column, operator, value and page limit, lets Listadora build the query over lst_item with alias
 * tb, reads rows back through getConsulta, and checks both the rows and the counts Listadora
 * writes back into the Consulta. Every expected list follows from the seed rows in preparar.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ListadoraTest {

    private static Connection con;

    @BeforeAll
    static void preparar() throws Exception {
        con = Banco.conectar();
        Banco.carregarAuditoria(con);
        // Drops first, so reruns against the same database start from the same five rows and a
        // fresh sequence.
        Banco.executar(con, "DROP TABLE IF EXISTS lst_item; DROP TABLE IF EXISTS lst_grupo; DROP SEQUENCE IF EXISTS lst_seq;"
                + "CREATE SEQUENCE lst_seq;"
                + "CREATE TABLE lst_grupo (id integer PRIMARY KEY, descricao varchar);"
                + "CREATE TABLE lst_item (id integer PRIMARY KEY, nome varchar, valor numeric, data date, codigo varchar,"
                + " ip inet, grupo_id integer);"
                + "INSERT INTO lst_grupo VALUES (1, 'Ferragens'), (2, 'Madeiras');"
                + "INSERT INTO lst_item VALUES"
                + " (1, 'Martelo', 10.5, '2026-01-10', 'CT-0012', '10.0.0.1', 1),"
                + " (2, 'Marreta', 30, '2026-02-15', 'CT-0025', '10.0.0.2', 1),"
                + " (3, 'Serrote', 45, '2026-03-01', 'CT-0007', '10.0.0.3', 2),"
                + " (4, 'Tábua', 12, '2026-03-20', 'CT-0018', '10.0.0.4', 2),"
                + " (5, 'Prego de aço', 1, '2026-04-02', 'CT-0030', '10.0.0.5', 1)");
    }

    @AfterAll
    static void fechar() throws Exception {
        con.close();
    }

    /**
     * Collects one column from every row and closes the result set afterwards.
     */
    private static List<String> listar(Listadora lista, String coluna) throws Exception {
        List<String> retorno = new ArrayList<>();
        try (ResultSet rs = lista.getConsulta()) {
            while (rs.next()) {
                retorno.add(rs.getString(coluna));
            }
        }
        return retorno;
    }

    /**
     * A limit of 50 exceeds the five seed rows, so these queries fit on one page.
     */
    private static Consulta consulta(String campo, int operador, String valor) {
        Consulta c = new Consulta();
        c.setCampoConsulta(campo);
        c.setOperador(operador);
        c.setValorConsulta(valor);
        c.setLimiteResultados(50);
        return c;
    }

    /**
     * Lists the names matched by c, with tb.id given as the ordering.
     */
    private static List<String> nomes(Consulta c) throws Exception {
        Listadora lista = new Listadora(c, "lst_item", "tb", con);
        lista.getCampos().append("tb.nome");
        lista.setOrderBy("tb.id");
        return listar(lista, "nome");
    }

    @Test
    void listaFiltradaEPaginadaComContagem() throws Exception {
        // MAR anywhere in the name matches Martelo and Marreta, so there are two results.
        Consulta c = consulta("tb.nome", Consulta.TODAS_AS_PARTES, "MAR");
        c.setLimiteResultados(1);
        c.setPaginaAtual(2);
        Listadora lista = new Listadora(c, "lst_item", "tb", con);
        lista.getCampos().append("tb.id, tb.nome");
        lista.setOrderBy("tb.id");

        assertEquals(List.of("Martelo"), listar(lista, "nome"));
        // The count covers every match, not just the page: 2 matches at 1 per page gives 2 pages.
        assertEquals(2, c.getQtdResultados());
        assertEquals(2, c.getPaginas());
    }

    @Test
    void operadores() throws Exception {
        // The prefix mar matches despite the case difference (Martelo, Marreta); the suffix ETA
        // matches only Marreta.
        assertEquals(List.of("Marreta", "Martelo"), nomes(consulta("tb.nome", Consulta.APENAS_NO_INICIO, "mar")));
        assertEquals(List.of("Marreta"), nomes(consulta("tb.nome", Consulta.APENAS_NO_FIM, "ETA")));
        assertEquals(List.of("Serrote"), nomes(consulta("tb.nome", Consulta.STR_IGUAL, "Serrote")));
        // Numeric comparisons on valor: above 12 are 30 and 45, equal to 12 is Tábua, and at most
        // 1 is Prego de aço.
        assertEquals(List.of("Marreta", "Serrote"), nomes(consulta("tb.valor", Consulta.MAIOR, "12")));
        assertEquals(List.of("Tábua"), nomes(consulta("tb.valor", Consulta.NUM_IGUAL, "12")));
        assertEquals(List.of("Prego de aço"), nomes(consulta("tb.valor", Consulta.MENOR_OU_IGUAL, "1")));

        Consulta data = consulta("tb.data", Consulta.DATA, "");
        // Dates are written dd/MM/yyyy; 01/02 to 01/03/2026 takes 15/02 and, with the end
        // inclusive, 01/03, but not 10/01 or 20/03.
        data.setDataInicial("01/02/2026");
        data.setDataFinal("01/03/2026");
        assertEquals(List.of("Marreta", "Serrote"), nomes(data));

        // Between 10 and 20 the codes CT-0012 and CT-0018 fall inside; CT-0007, CT-0025 and
        // CT-0030 fall outside.
        Consulta intervalo = consulta("tb.codigo", Consulta.STR_IGUAL_INTERVALO, "10");
        intervalo.setValorConsulta2("20");
        assertEquals(List.of("Martelo", "Tábua"), nomes(intervalo));

        // The value is a comma-separated list of exact names.
        assertEquals(List.of("Martelo", "Prego de aço"), nomes(consulta("tb.nome", Consulta.STR_IGUAL_VARIAS, "Martelo,Prego de aço")));
        // Compares the inet column with one address.
        assertEquals(List.of("Serrote"), nomes(consulta("tb.ip", Consulta.INET_IGUAL, "10.0.0.3")));
    }

    @Test
    void distinctGroupByOrdemEJoinComValorInjetado() throws Exception {
        // NENHUM with an empty column and value applies no filter.
        Consulta c = consulta("", Consulta.NENHUM, "");
        Listadora distinta = new Listadora(c, "lst_item", "tb", con);
        // Distinct on grupo_id keeps one row per group, and with ordering by id those are the
        // first of each group: Martelo (id 1) and Serrote (id 3).
        distinta.getDistinct().append("tb.grupo_id");
        distinta.getCampos().append("tb.grupo_id, tb.nome");
        distinta.setOrderBy("tb.id");
        assertEquals(List.of("Martelo", "Serrote"), listar(distinta, "nome"));
        // The count is of the distinct rows, 2, not of the five items.
        assertEquals(2, c.getQtdResultados());

        Consulta g = consulta("", Consulta.NENHUM, "");
        Listadora agrupada = new Listadora(g, "lst_item", "tb", con);
        agrupada.getCampos().append("tb.grupo_id, count(*) AS qtd");
        // Group 1 has three items and group 2 has two; descending group order puts 2 first.
        agrupada.setGroupBy("tb.grupo_id");
        agrupada.setOrderBy("tb.grupo_id desc");
        assertEquals(List.of("2", "3"), listar(agrupada, "qtd"));
        assertEquals(2, g.getQtdResultados());

        Consulta j = consulta("tb.nome", Consulta.APENAS_NO_INICIO, "m");
        List<String> joins = new ArrayList<>();
        // The ? in the join is bound from getCamposInjections, here Ferragens.
        joins.add("JOIN lst_grupo g ON g.id = tb.grupo_id AND g.descricao = ?");
        Listadora junta = new Listadora(j, "lst_item", "tb", joins, con);
        junta.getCamposInjections().add("Ferragens");
        junta.setContarResultados(false);
        junta.getCampos().append("tb.nome, g.descricao");
        junta.setOrderBy("tb.id");
        // Names starting with m in the Ferragens group are Martelo and Marreta, so two rows carry
        // Ferragens.
        assertEquals(List.of("Ferragens", "Ferragens"), listar(junta, "descricao"));
    }

    @Test
    void listagemSemConsultaSoComConexaoEOrdem() throws Exception {
        // With only a connection and a table, the alias tb is still usable in fields and ordering,
        // and all five rows come back.
        Listadora lista = new Listadora(con);
        lista.setTabela("lst_item");
        lista.getCampos().append("tb.nome");
        // Descending valor: 45, 30, 12, 10.5, 1.
        lista.setOrderBy("tb.valor desc");

        assertEquals(List.of("Serrote", "Marreta", "Tábua", "Martelo", "Prego de aço"), listar(lista, "nome"));
    }

    @Test
    void nextvalNasDuasFormas() {
        // The instance and static forms draw from the same sequence, so the second value is one
        // above the first.
        int primeiro = new Listadora(con).getNextval("lst_seq");
        assertEquals(primeiro + 1, Listadora.getNextval("lst_seq", con));
        assertTrue(primeiro > 0);
        // A missing sequence yields 0 rather than an exception.
        assertEquals(0, Listadora.getNextval("nao_existe_seq", con));
    }
}
