/*
 * Builds and runs a PostgreSQL select from configurable pieces: a select list, a table and its
 * alias, join clauses, a filter taken from a Consulta, raw extra conditions, group by and order
 * by, plus offset and limit when a Consulta is present. getConsulta assembles the text, binds the
 * injected values first, then the Consulta's value and paging numbers, and executes it. Unless
 * counting is turned off, it then calls getQtdResultados, which rebuilds the same from, join and
 * where parts around a count and writes the total and page count back into the Consulta. All
 * configuration lives in mutable fields, so setters must run before getConsulta. getNextval
 * separately reads the next value of a named sequence.
 */
package br.com.selsario.eutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Listadora - efetua pesquisas baseadas em filtros utilizando banco de dados
 * relacional
 *
 */
public class Listadora {

    /**
     * Supplies the filter condition, its bound values and the paging numbers, and receives the
     * total and page count after counting; when null, no filter, offset or limit is added.
     */
    private Consulta filtros;
    /**
     * Raw SQL appended right after "where true" and the Consulta's own extra filters, so its text
     * must begin with a connector such as and.
     */
    private StringBuilder filtrosAdicionais;
    private Connection con;
    private StringBuilder campos;
    /**
     * Expression list for distinct on; when non-empty it also leads the order by and turns the
     * count into count(distinct ...).
     */
    private StringBuilder distinct;
    private String tabela;
    private String apelidoTabela = "tb";
    private Collection<String> joins;
    /**
     * Values bound in order to the first placeholders of the main query, ahead of the Consulta's
     * values; getQtdResultados never binds them.
     */
    private List<Object> camposInjections = null;
    private String orderBy = null;
    private String groupBy;
    private boolean debug;
    /**
     * When true, getConsulta runs the count query right after the main query.
     */
    private boolean contarResultados = true;

    /**
     * Created on first access, so callers can add values straight into the returned list.
     */
    public List<Object> getCamposInjections() {
        if (camposInjections == null) {
            camposInjections = new ArrayList<>();
        }
        return camposInjections;
    }

    public void setCamposInjections(List<Object> injections) {
        this.camposInjections = injections;
    }
    private static final Logger log = LogManager.getLogger(Listadora.class);

    public boolean isContarResultados() {
        return contarResultados;
    }

    public void setContarResultados(boolean contarResultados) {
        this.contarResultados = contarResultados;
    }

    public StringBuilder getDistinct() {
        if (this.distinct == null) {
            this.distinct = new StringBuilder();
        }

        return this.distinct;
    }

    public void setDistinct(StringBuilder distinct) {
        this.distinct = distinct;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Cria novo objeto Listadora
     */
    public Listadora(Connection con) {
        this.con = con;
    }

    /**
     * Cria novo objeto Listadora
     *
     * @param filtros
     * @param tabela
     * @param con
     */
    public Listadora(Consulta filtros, String tabela, Connection con) {
        this.filtros = filtros;
        this.tabela = tabela;
        this.con = con;
    }

    /**
     * Cria novo objeto Listadora
     *
     * @param filtros
     * @param tabela
     * @param apelidoTabela
     * @param joins
     * @param con
     */
    public Listadora(Consulta filtros, String tabela, String apelidoTabela, Collection<String> joins, Connection con) {
        this.filtros = filtros;
        this.tabela = tabela;
        this.apelidoTabela = apelidoTabela;
        this.joins = joins;
        this.con = con;
    }

    /**
     * Cria novo objeto Listadora
     *
     * @param filtros
     * @param tabela
     * @param apelidoTabela
     * @param con
     */
    public Listadora(Consulta filtros, String tabela, String apelidoTabela, Connection con) {
        this.filtros = filtros;
        this.tabela = tabela;
        this.apelidoTabela = apelidoTabela;
        this.con = con;
    }

    /**
     * A non-empty ordering in the Consulta wins and is also stored into orderBy, replacing any
     * value set earlier. Otherwise distinct, the Consulta's search field and orderBy are joined
     * with commas: distinct tb.id, field tb.nome and orderBy tb.data give tb.id,tb.nome,tb.data.
     * Distinct goes first because PostgreSQL requires the distinct on expressions to be the
     * leftmost order by expressions.
     */
    public String getOrderBy() {
        if (this.filtros != null && this.filtros.getOrdenacao() != null && !this.filtros.getOrdenacao().equals("")) {
            this.orderBy = this.filtros.getOrdenacao();
        } else {
            // The order the caller set is kept as it is, so a later call does not add the fields
            // in front of it again.
            return
                    (!this.getDistinct().toString().equals("") ? this.getDistinct() + "," : "")
                    + (filtros != null ? this.filtros.getCampoConsulta() : "")
                    + (filtros != null && !this.filtros.getCampoConsulta().equals("") && this.orderBy != null ? "," : "")
                    + (this.orderBy != null ? this.orderBy : "");
        }
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public Connection getCon() {
        return con;
    }

    public void setCon(Connection con) {
        this.con = con;
    }

    public Consulta getFiltros() {
        return filtros;
    }

    public void setFiltros(Consulta filtros) {
        this.filtros = filtros;
    }

    /**
     * Retorna os SQLs para realizar JOIN
     *
     * @return Collection
     */
    public Collection<String> getJoins() {
        // Created on first access, so callers can add join clauses to the returned collection.
        if (joins == null) {
            joins = new ArrayList<>();
        }

        return joins;
    }

    /**
     * Define os SQLs de JOIN
     *
     * @param joins
     */
    public void setJoins(Collection<String> joins) {
        this.joins = joins;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getApelidoTabela() {
        return apelidoTabela;
    }

    public void setApelidoTabela(String apelidoTabela) {
        this.apelidoTabela = apelidoTabela;
    }

    public StringBuilder getCampos() {
        if (campos == null) {
            campos = new StringBuilder();
        }
        return campos;
    }

    public StringBuilder getFiltrosAdicionais() {
        if (filtrosAdicionais == null) {
            this.filtrosAdicionais = new StringBuilder();
        }

        return filtrosAdicionais;
    }

    public void setFiltrosAdicionais(StringBuilder filtrosAdicionais) {
        this.filtrosAdicionais = filtrosAdicionais;
    }

    public void setCampos(StringBuilder campos) {
        this.campos = campos;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * Retorna ResultSet com resultados de uma consulta dinamica
     *
     * @return ResultSet
     * @throws SQLException
     */
    public ResultSet getConsulta() throws SQLException {
        // The clause order built here fixes the placeholder order, which the binding below must
        // follow: injected values, then the condition's values, then offset and limit.
        StringBuilder sql = new StringBuilder("");
        PreparedStatement prepSt = null;
        ResultSet rs = null;
        try {
            /*
             Pega os campos definidos em "campos"
             */
            sql.append("select ");
            // A blank distinct gives a plain select; distinct tb.id gives select distinct
            // on(tb.id) followed by the select list.
            sql.append(getDistinct().toString().trim().equals("") ? "" : "distinct on(" + getDistinct().toString() + ") ");
            // The field is read directly rather than through getCampos, so if it was never set the
            // select list becomes the literal null.
            sql.append(campos).append(" ");

            /*
             Seleciona a tabela pedida e seu apelido
             */
            sql.append("from ").append(getTabela()).append(" ");
            sql.append(getApelidoTabela()).append(" ");

            /*
             Se houver joins entre tabelas, seleciona os dados
             nas tabelas anexadas.
             */
            for (String str : getJoins()) {
                // Each entry is appended verbatim, so it must carry its own join keyword and on
                // condition.
                sql.append(str).append(" ");
            }

            /*
             Baixa condicao pedida via Consulta, no objeto "filtros"
             */
            sql.append("where true ");
            
            // The "where true" appended above lets every following condition start with and,
            // whichever of them are present.
            if (filtros != null) {
                // The condition is added only when the Consulta asks for it and its operator is
                // not NENHUM.
                if(filtros.isFiltrarCondicaoConsulta() && filtros.getOperador() != Consulta.NENHUM){
                    sql.append("and ").append(getFiltros().getCondicaoConsulta()).append(" ");
                }
                /*
                 * Se houver filtro adicional nos filtros, adiciona a SQL
                 */
                if (filtros.getFiltrosAdicionais() != null) {
                    sql.append(filtros.getFiltrosAdicionais().toString()).append(" ");
                }
            }

            /*
             * Verifica se existe SQL adicional, e se houver, anexa na SQL
             * principal
             */
            if (getFiltrosAdicionais() != null && !getFiltrosAdicionais().toString().trim().isEmpty()) {
                // A blank builder is skipped so only real conditions reach the query.
                sql.append(getFiltrosAdicionais().toString()).append(" ");
            }

            /*
             * Se houver definido Group By, anexa a SQL principal
             */
            if (getGroupBy() != null && !getGroupBy().trim().isEmpty()) {
                sql.append("group by ").append(getGroupBy()).append(" ");
            }

            /*
             * Se houver definido Order By, anexa a SQL principal
             */
            if (orderBy != null && !orderBy.isEmpty()) {
                // The clause appears only when the orderBy field is set; its text then comes from
                // getOrderBy, which may replace it with the Consulta's ordering.
                sql.append("order by ").append(getOrderBy()).append(" ");
            }

            // Paging is added only with a Consulta, since both values come from it.
            if (filtros != null) {
                /*
                 * Adiciona a paginacao a SQL, utilizando Prepared
                 * Statement
                 */
                sql.append("offset ? ");
                sql.append("limit ? ");
            }

            prepSt = con.prepareStatement(sql.toString());

            int index = 0;

            // Injected values take the first positions, so their placeholders must come earlier in
            // the text than the condition's, for example in the select list or the joins.
            for (Object object : getCamposInjections()) {
                prepSt.setObject(++index, object);
            }

            // How many values follow depends only on the operator: one string for the text range,
            // one float for the numeric range, two dates for DATA, one string for INET_IGUAL, none
            // otherwise. The condition text must hold that many placeholders in the same order.
            if (filtros != null) {
                if (filtros.getOperador() >= Consulta.TODAS_AS_PARTES
                        && filtros.getOperador() <= Consulta.STR_IGUAL) {
                    prepSt.setString(++index, filtros.getValorConsulta());
                }
                if (filtros.getOperador() >= Consulta.MAIOR
                        && filtros.getOperador() <= Consulta.NUM_IGUAL) {
                    // A value that is not a number makes parseFloat throw NumberFormatException,
                    // which neither catch handles.
                    prepSt.setFloat(++index, Float
                            .parseFloat(filtros.getValorConsulta()));
                }
                if (filtros.getOperador() == Consulta.DATA) {
                    prepSt.setDate(++index,
                            Apoio.getFormatSqlData(filtros.getDataInicial()));
                    prepSt.setDate(++index,
                            Apoio.getFormatSqlData(filtros.getDataFinal()));
                }
                if (filtros.getOperador() == Consulta.INET_IGUAL) {
                    prepSt.setString(++index, filtros.getValorConsulta());
                }
                // getPaginacao is bound directly as the row offset and getLimiteResultados as the
                // row limit.
                prepSt.setInt(++index, filtros.getPaginacao());
                prepSt.setInt(++index, filtros.getLimiteResultados());
            }

            if (debug) {
                log.debug("Listadora Debug:" + prepSt.toString());
            }

            // On success the statement stays open, because closing it would also close the
            // returned ResultSet.
            rs = prepSt.executeQuery();

            // The count runs after the main query and fills the Consulta's totals; an SQLException
            // from it reaches the caller even though the main query succeeded.
            if(contarResultados)
            this.getQtdResultados();
        } catch (SQLException ex) {
            // The statement is closed only on failure, then the exception is rethrown.
            if (prepSt != null) {
                log.debug(prepSt.toString());
                prepSt.close();
            }
            log.debug(ex.getMessage());
            ex.printStackTrace();
            throw ex;
        } catch (ParseException ex) {
            // The ParseException is logged and not rethrown, so the method returns null if it came
            // before the query ran.
            log.error("Erro: ", ex);
        }
        return rs;
    }

    /**
     * Retorna quantidade de resultados utilizando as mesmas condicoes de filtro
     * da consulta.
     *
     * @return int
     */
    public int getQtdResultados() throws SQLException {
        // Counts over the same from, join and where parts as getConsulta, but without order by,
        // offset or limit, so the total covers every matching row.
        int retorno = 0;
        StringBuilder sql = new StringBuilder("");
        PreparedStatement prepSt = null;
        try {
            // With group by, the per-group counts are gathered into an array and array_length
            // gives the number of groups: three groups give 3. With no rows the array is empty,
            // array_length yields null and getInt reads it as 0.
            if (groupBy != null && groupBy.trim().length() != 0) {
                sql.append("select array_length(array(");
            }

            if (getDistinct().toString().trim().equals("")) {
                sql.append("select ").
                        append("count(*) as resultados from ");
            } else {
                // With distinct tb.id the count becomes count(distinct tb.id), matching the rows
                // that distinct on keeps.
                sql.append("select ").
                        append("count(distinct ").append(getDistinct()).append(") as resultados from ");
            }

            sql.append(getTabela()).append(" ");
            sql.append(getApelidoTabela()).append(" ");
            for (String str : getJoins()) {
                sql.append(str).append(" ");
            }
            sql.append("where true ");
            if (getFiltros() != null) {
                if(filtros.isFiltrarCondicaoConsulta() && filtros.getOperador() != Consulta.NENHUM){
                    sql.append(" and ").append(getFiltros().getCondicaoConsulta()).append(" ");
                }
                
                if(filtros.getFiltrosAdicionais() != null){
                    sql.append(filtros.getFiltrosAdicionais().toString()).append(" ");
                }
            }

            if (getFiltrosAdicionais() != null && !getFiltrosAdicionais().toString().trim().isEmpty()) {
                sql.append(getFiltrosAdicionais().toString()).append(" ");
            }

            if (getGroupBy() != null && !getGroupBy().trim().equals("")) {
                sql.append("group by ").append(getGroupBy()).append(" ");
            }

            if (getGroupBy() != null && !getGroupBy().trim().isEmpty()) {
                // Closes the array wrapper opened above; both checks test the same group by, so
                // the parentheses balance.
                sql.append("),1) as resultados ");
            }

            prepSt = con.prepareStatement(sql.toString());
            int index = 0;

            // The same operator rules as getConsulta decide the bound values; there is no offset
            // or limit to bind here.
            if (filtros != null) {
                if (filtros.getOperador() >= Consulta.TODAS_AS_PARTES && filtros.getOperador() <= Consulta.STR_IGUAL) {
                    prepSt.setString(++index, filtros.getValorConsulta());
                }
                if (filtros.getOperador() >= Consulta.MAIOR && filtros.getOperador() <= Consulta.NUM_IGUAL) {
                    prepSt.setFloat(++index,
                            Float.parseFloat(filtros.getValorConsulta()));
                }
                if (filtros.getOperador() == Consulta.DATA) {
                    prepSt.setDate(++index,
                            Apoio.getFormatSqlData(filtros.getDataInicial()));
                    prepSt.setDate(++index,
                            Apoio.getFormatSqlData(filtros.getDataFinal()));
                }
                if (filtros.getOperador() == Consulta.INET_IGUAL) {
                    prepSt.setString(++index, filtros.getValorConsulta());
                }
            }

            if (debug) {
                log.debug("Listadora Debug (Resultados):" + prepSt.toString());
            }

            ResultSet rs = prepSt.executeQuery();

            // Only the last row's value is kept; without group by the query yields a single row.
            while (rs.next()) {
                retorno = rs.getInt("resultados");
            }

            if (filtros != null) {
                filtros.setQtdResultados(retorno);
                // Pages round up: 45 results at 20 per page give 2.25, so 3. The division is in
                // double, so a limit of 0 gives Infinity, cast to Integer.MAX_VALUE, or with 0
                // results NaN, cast to 0.
                filtros.setPaginas((int) Math.ceil((double) retorno / filtros.getLimiteResultados()));
            }

            // Closing the statement also closes the ResultSet read above.
            prepSt.close();
        } catch (SQLException ex) {
            if (prepSt != null) {
                log.debug(prepSt.toString());
                prepSt.close();
            }
            log.debug(ex.getMessage());
            ex.printStackTrace();
            throw ex;
        } catch (ParseException ex) {
            // The ParseException is logged, and the method returns 0 without updating the
            // Consulta.
            log.error("Erro: ", ex);
        }

        return retorno;
    }

    /**
     * Recupera o proximo valor de uma determinada sequence
     *
     * @param seq
     * @return int ID, ou 0 quando a sequence nao pode ser lida
     */
    public int getNextval(String seq) {
        // The name is bound as text and cast to regclass, so PostgreSQL resolves it as a relation
        // name. Any SQLException, such as an unknown sequence, is logged and 0 is returned.
        int id = 0;
        StringBuilder sql = new StringBuilder();
        sql.append("select nextval(?::regclass) as id");
        try (PreparedStatement prepSt = con.prepareStatement(sql.toString())) {
            prepSt.setString(1, seq);
            ResultSet rs = prepSt.executeQuery();
            if (rs.next()) {
                id = rs.getInt("id");
            }
            rs.close();
        } catch (SQLException ex) {
            log.debug(ex.toString());
        }
        return id;
    }

    /**
     * Recupera o proximo valor de uma determinada sequence
     *
     * @param seq
     * @return int ID, ou 0 quando a sequence nao pode ser lida
     */
    public static int getNextval(String seq, Connection con) {
        // Works like the instance version but uses the given connection and prints errors to
        // standard output instead of the logger.
        int id = 0;
        StringBuilder sql = new StringBuilder();
        sql.append("select nextval(?::regclass) as id");
        try (PreparedStatement prepSt = con.prepareStatement(sql.toString())) {
            prepSt.setString(1, seq);
            ResultSet rs = prepSt.executeQuery();
            if (rs.next()) {
                id = rs.getInt("id");
            }
            rs.close();
        } catch (SQLException ex) {
            System.out.println(ex.toString());
        }
        return id;
    }
}
