/*
 * Runs QueryHandler against a real table of five tools and checks the SQL it builds from a
 * Consulta: each filter operator, ordering, paging with a total count, GROUP BY, columns
 * restricted by a Target, inlined WHERE text and sequence values. A connection proxy confirms that
 * statements get closed, and a Target is also loaded from an ISO-8859-1 XML file. One connection
 * is opened for the class and closed after all tests.
 */
package br.com.selsario.eutil.consulta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Banco;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class QueryHandlerTest {

    private static Connection con;

    @BeforeAll
    static void preparar() throws Exception {
        con = Banco.conectar();
        // Row 3 has a NULL codigo for the IS_NULL case, and the valores 12 and 10.5 sit on either
        // side of the threshold used by the MAIOR filters below.
        Banco.executar(con, "DROP TABLE IF EXISTS qh_item; DROP SEQUENCE IF EXISTS qh_seq; CREATE SEQUENCE qh_seq;"
                + "CREATE TABLE qh_item (id integer PRIMARY KEY, nome varchar, valor numeric, data date, codigo varchar);"
                + "INSERT INTO qh_item VALUES"
                + " (1, 'Martelo', 10.5, '2026-01-10', 'A1'),"
                + " (2, 'Marreta', 30, '2026-02-15', 'B2'),"
                + " (3, 'Serrote', 45, '2026-03-01', NULL),"
                + " (4, 'Tábua', 12, '2026-03-20', 'C3'),"
                + " (5, 'Prego', 1, '2026-04-02', 'D4')");
    }

    @AfterAll
    static void fechar() throws Exception {
        con.close();
    }

    /**
     * Finds a column by name with a linear scan and returns null when the row lacks it.
     */
    private static Object valor(ResultRow row, String coluna) {
        for (ResultCol<?> col : row.getColumns()) {
            if (col.getNome().equals(coluna)) {
                return col.getValor();
            }
        }
        return null;
    }

    /**
     * Runs the filters ordered by tb.id and returns only each row's nome, so expected lists follow
     * id order.
     */
    private static List<Object> nomes(Filtro... filtros) throws Exception {
        Consulta<Object> c = new Consulta<>();
        for (Filtro f : filtros) {
            c.getFiltros().add(f);
        }
        c.getOrdenacao().add(new QueryHandler.Ordenacao("tb.id"));
        QueryHandler q = new QueryHandler("qh_item", "tb", c, con);
        q.getCampos().append("tb.id, tb.nome");
        List<Object> retorno = new ArrayList<>();
        for (ResultRow row : q.getResultados().getRows()) {
            retorno.add(valor(row, "nome"));
        }
        return retorno;
    }

    @Test
    void resultadosDaPaginaPedidaComContagem() throws Exception {
        Consulta<Object> c = new Consulta<>();
        c.getFiltros().add(new Filtro<>("tb.nome", "mar", Filtro.TODAS_AS_PARTES));
        c.getOrdenacao().add(new QueryHandler.Ordenacao("tb.id", QueryHandler.Ordenacao.Ordem.DECRECENTE));
        // Two rows contain mar, ignoring case: Marreta (id 2) and Martelo (id 1). Sorted
        // descending with one row per page, page 2 holds Martelo.
        c.getPaginacao().setLimiteResultados(1);
        c.getPaginacao().setPaginaAtual(2);
        QueryHandler q = new QueryHandler("qh_item", "tb", c, con);
        q.getCampos().append("tb.id, tb.nome");

        ResultList lista = q.getResultados();

        assertEquals(1, lista.getRows().size());
        ResultRow row = lista.getRows().get(0);
        assertEquals(2, row.getColumns().size());
        assertEquals(1, valor(row, "id"));
        assertEquals("Martelo", valor(row, "nome"));
        // The count covers every match, not just the page, and the page count is 2 matches at 1
        // per page.
        assertEquals(2, c.getPaginacao().getQtdResultados());
        assertEquals(2, c.getPaginacao().getPaginas());
    }

    @Test
    void comTargetVoltamSoAsColunasDoTarget() throws Exception {
        Target target = Target.getTarget("<target name=\"qh_item\"><column name=\"nome\" label=\"Descrição\""
                + " format=\"texto\" urlCadastro=\"/item\"/></target>");
        Consulta<Object> c = new Consulta<>();
        c.getFiltros().add(new Filtro<>("tb.id", 3));
        QueryHandler q = new QueryHandler("qh_item", "tb", c, con, target);
        q.getCampos().append("tb.id, tb.nome");

        ResultRow row = q.getResultados().getRows().get(0);

        // Although id and nome are selected, only the column the Target declares comes back,
        // carrying label, format and urlCadastro from the XML.
        assertEquals(1, row.getColumns().size());
        ResultCol<?> col = row.getColumns().get(0);
        assertEquals("Serrote", col.getValor());
        assertEquals("Descrição", col.getLabel());
        assertEquals("texto", col.getFormat());
        assertEquals("/item", col.getUrlCadastro());
    }

    @Test
    void operadoresDosFiltros() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        // APENAS_NO_INICIO puts the wildcard at the start and APENAS_NO_FIM at the end
        assertEquals(List.of("Marreta"), nomes(new Filtro<>("tb.nome", "eta", Filtro.APENAS_NO_INICIO)));
        assertEquals(List.of("Prego"), nomes(new Filtro<>("tb.nome", "pre", Filtro.APENAS_NO_FIM)));
        assertEquals(List.of("Serrote"), nomes(new Filtro<>("tb.nome", "Serrote")));
        // Tábua's valor of 12 is excluded, so MAIOR is strict.
        assertEquals(List.of("Marreta", "Serrote"), nomes(new Filtro<>("tb.valor", new BigDecimal("12"), Filtro.MAIOR)));
        Filtro<Object> entre = new Filtro<>("tb.data", f.parse("01/02/2026"), Filtro.BETWEEN);
        entre.setValor2(f.parse("01/03/2026"));
        // BETWEEN includes its upper bound: Serrote, dated 01/03/2026, is kept.
        assertEquals(List.of("Marreta", "Serrote"), nomes(entre));
        assertEquals(List.of("Martelo", "Serrote"), nomes(new Filtro<>("tb.id", "1,3", Filtro.IN)));
        // With an array of parts, a row matches when its name contains any one part.
        assertEquals(List.of("Martelo", "Marreta", "Prego"),
                nomes(new Filtro<>("tb.nome", new String[]{"mar", "eg"}, Filtro.TODAS_AS_PARTES)));
        // The trailing true turns the list into a set of accepted values, here ids 1 and 4.
        assertEquals(List.of("Martelo", "Tábua"),
                nomes(new Filtro<Object>("tb.id", List.of("1", "4"), Filtro.IGUAL, null, null, true)));
        assertEquals(List.of("Martelo", "Marreta", "Serrote", "Prego"), nomes(new Filtro<>("tb.nome", "Tábua", Filtro.DIFERENTE)));
        assertEquals(List.of("Marreta", "Serrote", "Tábua"), nomes(new Filtro<>("tb.nome", List.of("Martelo", "Prego"), Filtro.DIFERENTE)));
        assertEquals(List.of("Tábua"), nomes(new Filtro<>("tb.codigo", new String[]{"C3"}, Filtro.ARRAY_CONTEM)));
        assertEquals(List.of("Martelo", "Tábua"),
                nomes(new Filtro<Object>("tb.id", new String[]{"1", "4"}, Filtro.IGUAL, null, null, true)));
        // IS_NULL needs no value.
        assertEquals(List.of("Serrote"), nomes(new Filtro<>("tb.codigo", null, Filtro.IS_NULL)));
        Filtro<Object> negado = new Filtro<>("tb.valor", new BigDecimal("12"), Filtro.MAIOR);
        negado.setNegar(true);
        // setNegar negates the condition, so valor not above 12 gives 10.5, 12 and 1.
        assertEquals(List.of("Martelo", "Tábua", "Prego"), nomes(negado));
        Filtro<Object> ou = new Filtro<>("tb.nome", "Serrote");
        ou.addFiltro(new Filtro<>("tb.nome", "Prego"), Operador.OR);
        // addFiltro joins the second name with OR inside the first filter, and that group is
        // combined with an id filter that every row passes.
        assertEquals(List.of("Serrote", "Prego"), nomes(ou, new Filtro<>("tb.id", 9, Filtro.MENOR)));
    }

    @Test
    void comGroupByCadaGrupoContaComoUmResultado() throws Exception {
        Consulta<Object> c = new Consulta<>();
        c.getOrdenacao().add(new QueryHandler.Ordenacao("caro"));
        QueryHandler q = new QueryHandler("qh_item", "tb", c, con);
        // valor > 10 splits the five rows into a true group of four and a false group of one.
        q.getCampos().append("tb.valor > 10 as caro, count(*) as itens");
        q.setGroupBy("tb.valor > 10");

        assertEquals(2, q.getResultados().getRows().size());
        // Counting the grouped query gives 2 groups rather than 5 rows.
        assertEquals(2, c.getPaginacao().getQtdResultados());
        assertEquals(1, c.getPaginacao().getPaginas());
    }

    @Test
    void fecharAConsultaNaoEsvaziaOsRegistrosDoChamador() throws Exception {
        List<Object> registros = new ArrayList<>(List.of("Martelo", "Prego"));
        // Consulta is AutoCloseable, and closing it must leave a list the caller handed in
        // unchanged.
        try (Consulta<Object> c = new Consulta<>()) {
            c.setRegistros(registros);
        }
        assertEquals(List.of("Martelo", "Prego"), registros);
    }

    /** Every statement that the queries prepare is closed once its results are read, or on failure. */
    @Test
    void statementsFechados() throws Exception {
        List<java.sql.Statement> preparados = new ArrayList<>();
        // Every Connection call is forwarded to the real connection, and any Statement it returns
        // is recorded for the check below.
        Connection rastreada = (Connection) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, metodo, args) -> {
                    Object retorno = metodo.invoke(con, args);
                    if (retorno instanceof java.sql.Statement) {
                        preparados.add((java.sql.Statement) retorno);
                    }
                    return retorno;
                });
        Consulta<Object> c = new Consulta<>();
        c.getFiltros().add(new Filtro<>("tb.nome", "Serrote"));
        QueryHandler q = new QueryHandler("qh_item", "tb", c, rastreada);
        q.getCampos().append("tb.id");

        assertEquals(1, q.getResultados().getRows().size());
        new QueryHandler("qh_item", "tb", c, rastreada).getCondicoesPreparadas();
        assertEquals(0, QueryHandler.getNextval("nao_existe_seq", rastreada));

        // Reading the results, building the WHERE text and the failed nextval together open six
        // statements, and each must be closed, including the one where getNextval fails on a
        // missing sequence.
        assertEquals(6, preparados.size());
        for (java.sql.Statement st : preparados) {
            assertTrue(st.isClosed());
        }
    }

    @Test
    void condicoesPreparadasENextval() throws Exception {
        Consulta<Object> c = new Consulta<>();
        c.getFiltros().add(new Filtro<>("tb.nome", "Serrote"));
        c.getFiltros().add(new Filtro<>("tb.valor", 3, Filtro.MAIOR_OU_IGUAL));
        // The WHERE text inlines its values, with strings quoted, instead of using placeholders.
        String condicoes = new QueryHandler("qh_item", "tb", c, con).getCondicoesPreparadas();
        assertTrue(condicoes.contains("'Serrote'"), condicoes);
        assertTrue(condicoes.contains("tb.valor >= "), condicoes);
        assertTrue(condicoes.trim().startsWith("WHERE"), condicoes);

        int id = QueryHandler.getNextval("qh_seq", con);
        assertEquals(id + 1, QueryHandler.getNextval("qh_seq", con));
        // A missing sequence yields 0 instead of an exception.
        assertEquals(0, QueryHandler.getNextval("nao_existe_seq", con));
    }

    @Test
    void targetDeArquivoEmIso88591() throws Exception {
        java.io.File arquivo = java.io.File.createTempFile("target", ".xml");
        arquivo.deleteOnExit();
        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><target name=\"cte\" modulo=\"fiscal\" codTela=\"7\">"
                + "<column name=\"numero\" label=\"Número\" format=\"0\"/><column name=\"emissao\" label=\"Emissão\"/>"
                + "<columnFiltroSelect name=\"numero\" label=\"Número\" ordem=\"1\"/>"
                + "<columnOrdenacaoSelect name=\"emissao\" label=\"Emissão\" ordem=\"2\"/></target>";
        // The bytes are written as ISO-8859-1 to match the XML declaration, so the accented labels
        // compare equal only if decoded with that encoding.
        java.nio.file.Files.write(arquivo.toPath(), xml.getBytes("ISO-8859-1"));

        Target target = Target.getTarget(arquivo);

        assertEquals("cte", target.getName());
        assertEquals("fiscal", target.getModulo());
        assertEquals(2, target.getColumn().size());
        assertEquals("Emissão", target.getColumn("emissao").getLabel());
        // getColumn returns null for an unknown name.
        assertNull(target.getColumn("outra"));
        assertEquals("Número", target.getColumnFiltroSelect().get(0).getLabel());
        // ordem is read from the attribute as a number.
        assertEquals(2, target.getColumnOrdenacaoSelect().get(0).getOrdem());
    }
}
