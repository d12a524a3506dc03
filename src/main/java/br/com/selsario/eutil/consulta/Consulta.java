/*
 * Describes one query and carries its results: the table name and alias, a Paginacao, Filtro
 * conditions, QueryHandler.Ordenacao entries and the returned records of type T. The Paginacao and
 * the filter and ordering lists are created on first get, so callers add to the returned objects.
 * The records list has no such default and stays null until it is set. close drops the lists, so
 * an instance can be used in try-with-resources.
 */
package br.com.selsario.eutil.consulta;

import br.com.selsario.eutil.excessoes.ExcecaoConsulta;

import java.util.ArrayList;
import java.util.List;

public class Consulta<T> implements AutoCloseable {

    private String tabela = "";
    
    private String apelido = "";
    
    
    private Paginacao paginacao = null;
    
    private List<Filtro> filtros = null;

    private List<T> registros = null;

    private List<QueryHandler.Ordenacao> ordenacao = null;

    public Consulta() {

    }


    
    
    public Paginacao getPaginacao() {
        if (paginacao == null) {
            paginacao = new Paginacao();
        }
        return paginacao;
    }

    public void setPaginacao(Paginacao paginacao) {
        this.paginacao = paginacao;
    }

    
    
    
    
    public List<Filtro> getFiltros() {
        if (filtros == null) {
            filtros = new ArrayList();
        }
        return filtros;
    }

    public void setFiltros(List<Filtro> filtros) {
        this.filtros = filtros;
    }

    public List<T> getRegistros() {
        return registros;
    }

    public void setRegistros(List<T> registros) {
        this.registros = registros;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getApelido() {
        return apelido;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public List<QueryHandler.Ordenacao> getOrdenacao() {
        if (ordenacao == null) {
            ordenacao = new ArrayList();
        }
        return ordenacao;
    }

    /**
     * Flattens one level: each top-level filter is followed by whatever its own getFiltros
     * returns, so a filter with two children yields three entries. A new list is built on each
     * call.
     */
    public List<Filtro> getFiltrosAll() throws ExcecaoConsulta {
        List<Filtro> filtrosAll = new ArrayList();
        
        for (Filtro filtro:getFiltros()) {
            filtrosAll.add(filtro);
            filtrosAll.addAll(filtro.getFiltros());
        }
        
        return filtrosAll;
    }

    

    @Override
    public void close() throws Exception {
        // Only non-empty lists are cleared and dropped; an empty list is kept as it is.
        if (filtros != null && !filtros.isEmpty()) {
            filtros.clear();
            filtros = null;
        }
        // The list of records may be the caller's own, so it is let go without being emptied.
        if (registros != null && !registros.isEmpty()) {
            registros = null;
        }
        if (ordenacao != null && !ordenacao.isEmpty()) {
            ordenacao.clear();
            ordenacao = null;
        }
    }

}
