/*
 * Holds the state of one filtered, paged search: a column, an operator code, one or two values,
 * the page and page size, a date range, an ordering and the result counts. getCondicaoConsulta
 * turns the column and operator into a SQL fragment. Most cases leave ? placeholders for the
 * caller to bind, while the interval and list cases quote their values through SqlFix and write
 * them into the text. The LIKE cases also rewrite valorConsulta into its pattern, so the value to
 * bind should be read after the condition is built. getPaginacao turns the page and size into a
 * row offset.
 */
package br.com.selsario.eutil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class Consulta implements Serializable {

    /**
     * Operator codes for setOperador. The numbers are not in declaration order (11 and 13 sit
     * among the string operators), and getValorConsulta relies on MAIOR through NUM_IGUAL being
     * the contiguous range 5 to 9.
     */
    public static final int NENHUM = 0;
    public static final int TODAS_AS_PARTES = 1;
    public static final int APENAS_NO_INICIO = 2;
    public static final int APENAS_NO_FIM = 3;
    public static final int STR_IGUAL = 4;
    public static final int STR_IGUAL_INTERVALO = 11;
    public static final int STR_IGUAL_VARIAS = 13;
    public static final int MAIOR = 5;
    public static final int MAIOR_OU_IGUAL = 6;
    public static final int MENOR = 7;
    public static final int MENOR_OU_IGUAL = 8;
    public static final int NUM_IGUAL = 9;
    /**
     * DATA falls just outside the 5 to 9 range, so an empty value is not replaced by "0" for it.
     */
    public static final int DATA = 10;
    public static final int INET_IGUAL = 12;
    private String campoConsulta;
    private int operador;
    private String valorConsulta;
    private int limiteResultados;
    private String condicaoConsulta;
    private int paginaAtual;
    private String dataInicial;
    private String dataFinal;
    private String ordenacao;
    private int qtdResultados;
    private int paginas;
    private StringBuilder filtrosAdicionais;
    private String valorConsulta2;
    private boolean filtrarCondicaoConsulta;

    /**
     * The defaults are a substring LIKE search with 10 rows per page, starting at page 1. Text
     * fields start empty rather than null. filtrosAdicionais is left null and is built by its
     * getter.
     */
    public Consulta() {
        campoConsulta = "";
        operador = TODAS_AS_PARTES;
        valorConsulta = "";
        limiteResultados = 10;
        condicaoConsulta = "";
        paginaAtual = 1;
        dataInicial = "";
        dataFinal = "";
        ordenacao = "";
        qtdResultados = 0;
        paginas = 0;
        valorConsulta2 = "";
        filtrarCondicaoConsulta = true;
    }

    public boolean isFiltrarCondicaoConsulta() {
        return this.filtrarCondicaoConsulta;
    }

    public void setFiltrarCondicaoConsulta(boolean filtrarCondicaoConsulta) {
        this.filtrarCondicaoConsulta = filtrarCondicaoConsulta;
    }

    public String getCondicaoConsulta() {

        // This is the fragment for the three LIKE operators. The column is cast to varchar with
        // PostgreSQL's :: syntax and lowered, and the value is lowered below, so the match ignores
        // case. An operador code that matches no case also keeps this fragment, but its value is
        // left unwrapped.
        String condicao = "LOWER(" + campoConsulta + "::varchar) LIKE ? ";
        switch (operador) {

            // NENHUM yields an empty string, so no condition is produced.
            case NENHUM:
                condicao = "";
                break;
            case TODAS_AS_PARTES:
                // For example, "Silva" becomes "%silva%". The field itself is overwritten, so
                // getValorConsulta then returns the pattern.
                valorConsulta = "%" + valorConsulta.toLowerCase() + "%";
                break;
            case APENAS_NO_INICIO:
                valorConsulta = valorConsulta.toLowerCase() + "%";
                break;
            case APENAS_NO_FIM:
                valorConsulta = "%" + valorConsulta.toLowerCase();
                break;
            case STR_IGUAL:
                condicao = campoConsulta + " = ? ";
                break;
            case MAIOR:
                condicao = campoConsulta + " > ? ";
                break;
            case MAIOR_OU_IGUAL:
                condicao = campoConsulta + " >= ? ";
                break;
            case MENOR:
                condicao = campoConsulta + " <? ";
                break;
            case MENOR_OU_IGUAL:
                condicao = campoConsulta + " <= ? ";
                break;
            case NUM_IGUAL:
                condicao = campoConsulta + " = ? ";
                break;
            case DATA:
                // The fragment has two placeholders, bound as the start and then the end of the
                // range.
                condicao = campoConsulta + " between ? and ? ";
                break;
            case STR_IGUAL_INTERVALO:
                // No placeholder here: valorConsulta and valorConsulta2 are quoted by SqlFix and
                // written into the SQL. For example, "10" and "20" give
                // format_character_to_integer(col) between '10' AND '20'.
                condicao = "format_character_to_integer(" + campoConsulta + ") between " + Consulta.SqlFix(valorConsulta) + " AND " + Consulta.SqlFix(valorConsulta2);
                break;
            case INET_IGUAL:
                // The bound value is cast to PostgreSQL's inet type before the comparison.
                condicao = campoConsulta + " = ?::INET ";
                break;
            case STR_IGUAL_VARIAS:
                String valorIn = "";
                // Each comma-separated item is quoted and trimmed by SqlFix, so "a, b" gives col
                // in ('a','b'). An empty valorConsulta splits into one empty item and gives in
                // ('').
                for (int x = 0; x < valorConsulta.split(",").length; x++) {
                    valorIn = valorIn + (valorIn == "" ? "" : ",") + Consulta.SqlFix(valorConsulta.split(",")[x]);
                }
                condicao = campoConsulta + " in (" + valorIn + ") ";
                break;

        }
        return condicao;
    }

    /**
     * The builder is created on first call so callers can append to it directly. A builder passed
     * to the setter is returned as is.
     */
    public StringBuilder getFiltrosAdicionais() {
        if (filtrosAdicionais == null) {
            filtrosAdicionais = new StringBuilder();
        }
        return filtrosAdicionais;
    }

    public void setFiltrosAdicionais(StringBuilder filtrosAdicionais) {
        this.filtrosAdicionais = filtrosAdicionais;
    }

    public int getQtdResultados() {
        return qtdResultados;
    }

    public void setQtdResultados(int qtdResultados) {
        this.qtdResultados = qtdResultados;
    }

    public void setCondicaoConsulta(String condicaoConsulta) {
        this.condicaoConsulta = condicaoConsulta;
    }

    public String getCampoConsulta() {
        return campoConsulta;
    }

    public void setCampoConsulta(String campoConsulta) {
        this.campoConsulta = campoConsulta;
    }

    public int getLimiteResultados() {
        return limiteResultados;
    }

    public void setLimiteResultados(int limiteResultados) {
        this.limiteResultados = limiteResultados;
    }

    public int getOperador() {
        return operador;
    }

    public void setOperador(int operador) {
        this.operador = operador;
    }

    public String getValorConsulta() {
        // Numeric comparisons (codes 5 to 9) with an empty value get "0" instead. The replacement
        // is stored in the field, not just returned.
        if (operador >= MAIOR && operador <= NUM_IGUAL && valorConsulta.equals("")) {
            setValorConsulta("0");
        }
        return valorConsulta;
    }

    public void setValorConsulta(String valorConsulta) {
        this.valorConsulta = valorConsulta;
    }

    public int getPaginaAtual() {
        return paginaAtual;
    }

    public void setPaginaAtual(int paginaAtual) {
        this.paginaAtual = paginaAtual;
    }

    public int getPaginacao() {
        // Row offset of the current page: page 3 with 10 rows per page gives (3-1)*10 = 20, and
        // page 1 gives 0.
        return (getPaginaAtual() - 1) * getLimiteResultados();
    }

    public String getDataFinal() {
        return dataFinal;
    }

    /**
     * Parses dataFinal with Apoio.getFormatData. A ParseException is printed to standard output
     * and null is returned, so callers must handle null.
     */
    public Date getDataFinalD() {
        Date data = null;
        try {
            data = Apoio.getFormatData(dataFinal);
        } catch (ParseException ex) {
            System.out.println("ERRO: A String não pode ser convertida em uma data. " + ex.getMessage());
            ex.printStackTrace(System.out);
        }
        return data;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getDataInicial() {
        return dataInicial;
    }

    /**
     * Same as getDataFinalD, but for dataInicial.
     */
    public Date getDataInicialD() {
        Date data = null;
        try {
            data = Apoio.getFormatData(dataInicial);
        } catch (ParseException ex) {
            System.out.println("ERRO: A String não pode ser convertida em uma data. " + ex.getMessage());
            ex.printStackTrace(System.out);
        }
        return data;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public int getPaginas() {
        return paginas;
    }

    public void setPaginas(int paginas) {
        this.paginas = paginas;
    }

    public String getValorConsulta2() {
        return valorConsulta2;
    }

    public void setValorConsulta2(String valorConsulta2) {
        this.valorConsulta2 = valorConsulta2;
    }

    /**
     * Quotes a value for direct insertion into SQL. Each single quote becomes a double quote, each
     * backslash is doubled, and < and > are dropped; the result is trimmed and wrapped in single
     * quotes. For example, " O'Neil> " becomes 'O"Neil'. Null returns null rather than a quoted
     * string.
     */
    private static String SqlFix(String Valor) {
        boolean useTrim = true;
        if (Valor == null) {
            return null;
        }
        int length = Valor.length();
        StringBuffer valorfixo = new StringBuffer((int) ((length) * 1.1));
        for (int i = 0; i < length; i++) {
            char c = Valor.charAt(i);
            if (c == '\'') {
                valorfixo.append("\"");
            } else {
                if (c == '\\') {
                    valorfixo.append("\\\\");
                } else if (c == '>') {
                    valorfixo.append("");
                } else if (c == '<') {
                    valorfixo.append("");
                } else {
                    valorfixo.append(c);
                }
            }
        }

        return "'" + (useTrim ? valorfixo.toString().trim() : valorfixo.toString()) + "'";

    }

}
