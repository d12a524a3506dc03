/*
 * One condition of a SQL WHERE clause. It holds a column name, one or two values, a numeric
 * operator code and flags for negation, case sensitivity and an alternative collection form.
 * getCondicaoConsulta turns this into a parenthesized PostgreSQL fragment, mostly with ?
 * placeholders that the caller binds. The fragment form depends on whether the value is a String[]
 * or a Collection. Nested filters added through addFiltro are appended recursively, each joined by
 * its relationship's operator name, so a tree of Filtro objects renders as one expression.
 */
package br.com.selsario.eutil.consulta;

import br.com.selsario.eutil.excessoes.ExcecaoConsulta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class Filtro<Tipo> {

    /**
     * Produces an empty condition, so the fragment is just the parentheses and any related
     * conditions.
     */
    public final static int NENHUM = 0;

    public final static int TODAS_AS_PARTES = 1;

    public final static int APENAS_NO_INICIO = 2;

    public final static int APENAS_NO_FIM = 3;

    public final static int IGUAL = 4;

    /**
     * IN is the only operator that writes the values into the SQL text instead of a placeholder.
     */
    public final static int IN = 11;
    public final static int MAIOR = 5;

    public final static int MAIOR_OU_IGUAL = 6;

    public final static int MENOR = 7;

    public final static int MENOR_OU_IGUAL = 8;

    public final static int NUM_IGUAL = 9;

    public final static int BETWEEN = 10;

    public final static int INET_IGUAL = 12;

    public final static int ARRAY_CONTEM = 13;

    public final static int DIFERENTE = 14;

    /**
     * IS_NULL and MAIOR_QUE_CURRENT_TIMESTAMP emit no placeholder, so nothing is bound for them.
     */
    public final static int IS_NULL = 15;
    
    
    public final static int MAIOR_QUE_CURRENT_TIMESTAMP = 17;

    private String campo;

    /**
     * Besides supplying the bound value, the runtime type of valor decides the branch: a String[]
     * or a Collection selects the array forms.
     */
    private Tipo valor;

    /**
     * getCondicaoConsulta never reads valor2. BETWEEN emits two placeholders, and binding both is
     * left to the caller.
     */
    private Tipo valor2;

    /**
     * Holds one of the constants above. A code with no matching case yields an empty condition for
     * scalar values and the "like any" form for collections.
     */
    private int operador;

    private Tipo descricao;

    private Tipo campoCondicaoLocalizar;

    /**
     * Where "not" lands depends on the operator: before the column for comparisons, between the
     * column and "in" for IN, and inside "IS NOT NULL".
     */
    private boolean negar = false;

    /**
     * Only affects IGUAL and DIFERENTE on collection values, replacing the pattern match with a
     * plain in/not in over one placeholder.
     */
    private boolean performance = false;

    /**
     * false gives case-insensitive ilike; true gives like.
     */
    private boolean diferenciarCaixaAlta = false;

    /**
     * Created lazily by getRelacionamentos, so it stays null until first asked for.
     */
    private List<Relacionamento> relacionamentos;

    /**
     * With no operator given, the condition is plain equality.
     */
    public Filtro(String campo, Tipo valor) {
        this.campo = campo;
        this.valor = valor;
        this.operador = IGUAL;
    }

    public Filtro(String campo, Tipo valor, int operador) {
        this.campo = campo;
        this.valor = valor;
        this.operador = operador;
    }

    public Filtro(String campo, Tipo valor, int operador, Tipo descricao) {
        this.campo = campo;
        this.valor = valor;
        this.operador = operador;
        this.descricao = descricao;
    }

    public Filtro(String campo, Tipo valor, int operador, Tipo descricao, Tipo campoCondicaoLocalizar) {
        this.campo = campo;
        this.valor = valor;
        this.operador = operador;
        this.descricao = descricao;
        this.campoCondicaoLocalizar = campoCondicaoLocalizar;
    }

    public Filtro(String campo, Tipo valor, int operador, Tipo descricao, Tipo campoCondicaoLocalizar, boolean performance) {
        this.campo = campo;
        this.valor = valor;
        this.operador = operador;
        this.descricao = descricao;
        this.campoCondicaoLocalizar = campoCondicaoLocalizar;
        this.performance = performance;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public Tipo getValor() {
        return valor;
    }

    public void setValor(Tipo valor) {
        this.valor = valor;
    }

    public Tipo getValor2() {
        return valor2;
    }

    public void setValor2(Tipo valor2) {
        this.valor2 = valor2;
    }

    public int getOperador() {
        return operador;
    }

    public void setOperador(int operador) {
        this.operador = operador;
    }

    public Tipo getDescricao() {
        return descricao;
    }

    public void setDescricao(Tipo descricao) {
        this.descricao = descricao;
    }

    public Tipo getCampoCondicaoLocalizar() {
        return campoCondicaoLocalizar;
    }

    public void setCampoCondicaoLocalizar(Tipo campoCondicaoLocalizar) {
        this.campoCondicaoLocalizar = campoCondicaoLocalizar;
    }

    public boolean isDiferenciarCaixaAlta() {
        return diferenciarCaixaAlta;
    }

    public void setDiferenciarCaixaAlta(boolean diferenciarCaixaAlta) {
        this.diferenciarCaixaAlta = diferenciarCaixaAlta;
    }

    public boolean isNegar() {
        return negar;
    }

    public void setNegar(boolean negar) {
        this.negar = negar;
    }

    public boolean isPerformance() {
        return performance;
    }

    public void setPerformance(boolean performance) {
        this.performance = performance;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes which conditions this filter
     * renders.
     */
    public Collection<Relacionamento> getRelacionamentos() {
        if (relacionamentos == null) {
            relacionamentos = new ArrayList();
        }

        return relacionamentos;
    }

    /**
     * Builds an SQL string literal. Quotes and backslashes are doubled, < and > are dropped, and
     * the result is trimmed and wrapped in single quotes. Example: " O'Ne<il " becomes 'O''Neil'.
     * A null input returns null instead of a literal.
     */
    private static String SqlFix(String Valor) {

        boolean useTrim = true;
        if (Valor == null) {
            return null;
        }
        int length = Valor.length();
        StringBuffer valorfixo = new StringBuffer((int) (length * 1.1));
        for (int i = 0; i < length; i++) {
            char c = Valor.charAt(i);
            if (c == '\'') {
                valorfixo.append("''");
            } else if (c == '\\') {
                valorfixo.append("\\\\");
            } else if (c == '>') {
                valorfixo.append("");
            } else if (c == '<') {
                valorfixo.append("");
            } else {
                valorfixo.append(c);
            }
        }
        return "'" + (useTrim ? valorfixo.toString().trim() : valorfixo.toString()) + "'";
    }

    /**
     * Output shape is "(" + own condition + " " + related conditions + ")". Placeholders appear
     * first for this filter, then for each related filter in list order, so parameters must be
     * bound in that same order.
     */
    public String getCondicaoConsulta() throws ExcecaoConsulta {
        StringBuilder condicao;
        boolean isCollection = getValor() instanceof String[] || getValor() instanceof Collection;
        if (!isCollection) {
            condicao = new StringBuilder();
            switch (this.operador) {
                case NENHUM:
                    condicao.append("");
                    break;
                case IGUAL:
                    // With negar true this yields " not campo = ? ", negating the whole
                    // comparison.
                    condicao.append((negar ? " not " : "")).append(campo).append(" = ? ");
                    break;
                case MAIOR:
                    condicao.append((negar ? " not " : "")).append(campo).append(" > ? ");
                    break;
                case MAIOR_OU_IGUAL:
                    condicao.append((negar ? " not " : "")).append(campo).append(" >= ? ");
                    break;
                case MENOR:
                    condicao.append((negar ? " not " : "")).append(campo).append(" < ? ");
                    break;
                case MENOR_OU_IGUAL:
                    condicao.append((negar ? " not " : "")).append(campo).append(" <= ? ");
                    break;
                case NUM_IGUAL:
                    condicao.append((negar ? " not " : "")).append(campo).append(" = ? ");
                    break;
                case IN:
                    StringBuilder valorIn = new StringBuilder();
                    // The value's toString() is split on commas and each piece is quoted
                    // separately. Example: "a, b" yields 'a','b', because SqlFix trims the space
                    // off " b".
                    valorIn.append(Arrays.stream(valor.toString().split(",")).map(Filtro::SqlFix).collect(Collectors.joining(",")));
                    condicao.append(campo).append((negar ? " not " : "")).append(" in (").append(valorIn).append(") ");
                    break;
                case BETWEEN:
                    // Both sides are compared as dates through the ::date cast on the column, and
                    // two placeholders must be bound.
                    condicao.append(campo).append("::date").append((negar ? " not " : "")).append(" between ? and ? ");
                    break;
                case APENAS_NO_FIM:
                    // All three LIKE operators produce identical SQL. Nothing here adds %
                    // wildcards, so where the match is anchored depends entirely on the bound
                    // value.
                    condicao.append(campo).append("::varchar ").append(negar ? " not" : "").append(diferenciarCaixaAlta ? " like " : " ilike ").append(" ? ");
                    break;
                case APENAS_NO_INICIO:
                    condicao.append(campo).append("::varchar ").append(negar ? " not" : "").append(diferenciarCaixaAlta ? " like " : " ilike ").append(" ? ");
                    break;
                case TODAS_AS_PARTES:
                    condicao.append(campo).append("::varchar ").append(negar ? " not" : "").append(diferenciarCaixaAlta ? " like " : " ilike ").append(" ? ");
                    break;
                case INET_IGUAL:
                    condicao.append(negar ? " not " : "").append(campo).append(" = ?::INET ");
                    break;
                case ARRAY_CONTEM:
                    // Both the column and the parameter are split on commas, and && tests whether
                    // the two arrays share any element. negar is not applied here.
                    condicao.append("(string_to_array(").append(campo).append(",',')").append(" && string_to_array(?,','))");
                    break;
                case DIFERENTE:
                    condicao.append((negar ? " not " : "")).append(campo).append(" <> ?");
                    break;
                case IS_NULL:
                    condicao.append(campo).append(" IS ").append(negar ? " NOT " : "").append(" NULL");
                    break;
                case MAIOR_QUE_CURRENT_TIMESTAMP:
                    condicao.append(negar ? " NOT " : "").append(campo).append(" > CURRENT_TIMESTAMP");
                    break;
            }
        } else {
            condicao = new StringBuilder();
            switch (this.operador) {
                case IGUAL:
                    if (performance) {
                        condicao.append(campo).append("::varchar in (?) ");
                    } else {
                        // The parameter is bound as a text array, and a row matches if the column
                        // matches any element taken as a pattern.
                        condicao.append(campo).append("::varchar ").append(negar ? " not" : "").append(diferenciarCaixaAlta ? " like " : " ilike ").append(" any (?::text[]) ");
                    }
                    break;
                case ARRAY_CONTEM:
                    condicao.append("(string_to_array(").append(campo).append(",',')").append(" && string_to_array(?,','))");
                    break;
                case DIFERENTE:
                    if (performance) {
                        condicao.append(campo).append("::varchar not in (?) ");
                    } else {
                        // The "not" here is fixed, so negar has no effect. A row passes only if it
                        // matches none of the patterns.
                        condicao.append(campo).append("::varchar ").append(" not ").append(diferenciarCaixaAlta ? " like " : " ilike ").append(" all (?::text[]) ");
                    }
                    break;
                default:
                    // Every other operator on a collection falls back to the same "like any"
                    // pattern match that IGUAL uses without performance.
                    condicao.append(campo).append("::varchar ").append(negar ? " not" : "").append(diferenciarCaixaAlta ? " like " : " ilike ").append(" any (?::text[]) ");
                    break;
            }
        }

        StringBuilder condicaoBuilder = new StringBuilder();
        // Example: "a" IGUAL with a related OR filter "b" MAIOR renders as "(a = ?   OR (b > ?
        // ))".
        condicaoBuilder.append("(").append(condicao).append(" ").append(getCondicoesRelacionadas()).append(")");
        return condicaoBuilder.toString();
    }

    /**
     * Recurses through getCondicaoConsulta of each related filter, so nested relationships render
     * to any depth.
     */
    private String getCondicoesRelacionadas() throws ExcecaoConsulta {
        if (getRelacionamentos().isEmpty()) {
            return "";
        }
        
        StringBuilder condicaoBuilder = new StringBuilder();
        
        for (Relacionamento relacionamento : getRelacionamentos()) {
            // The text of the operator's name() is written as the SQL connective between the
            // conditions.
            condicaoBuilder.append(" ").append(relacionamento.getOperador().name()).append(" ").append(relacionamento.getFiltro().getCondicaoConsulta());
        }
        return condicaoBuilder.toString();
    }
    

    public void addFiltro(Filtro filtro, Operador operador) {
        this.getRelacionamentos().add(new Relacionamento(filtro, operador));
    }

    public void addFiltro(Filtro filtro) {
        this.getRelacionamentos().add(new Relacionamento(filtro));
    }

    /**
     * Lists only the direct related filters, not this filter itself and not filters nested deeper.
     */
    public List<Filtro> getFiltros() throws ExcecaoConsulta {
        List<Filtro> filtrosAll = new ArrayList();

        for (Relacionamento rel: getRelacionamentos()) {
            filtrosAll.add(rel.getFiltro());
        }

        return filtrosAll;
    }
}
