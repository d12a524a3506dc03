/*
 * Holds paging settings for a query: page size, current page number, total result count and page
 * count. It defaults to page 1 with 10 results per page. The count fields are only stored here,
 * and getPaginacao derives the row offset.
 */
package br.com.selsario.eutil.consulta;

import java.io.Serializable;

public class Paginacao implements Serializable {
    
    private int limiteResultados = 10;

    private int paginaAtual = 1;

    private int qtdResultados = 0;
    
    private int paginas = 0;

    public Paginacao() {

    }

    public int getLimiteResultados() {
        return limiteResultados;
    }

    public void setLimiteResultados(int limiteResultados) {
        this.limiteResultados = limiteResultados;
    }

    public int getPaginaAtual() {
        return paginaAtual;
    }

    public void setPaginaAtual(int paginaAtual) {
        this.paginaAtual = paginaAtual;
    }

    public int getQtdResultados() {
        return qtdResultados;
    }

    public void setQtdResultados(int qtdResultados) {
        this.qtdResultados = qtdResultados;
    }

    /**
     * Zero-based row offset of the current page. Example: page 3 with a limit of 10 gives (3 - 1)
     * * 10 = 20, and page 1 always gives 0.
     */
    public int getPaginacao() {
        return (getPaginaAtual() - 1) * getLimiteResultados();
    }

    public int getPaginas() {
        return paginas;
    }

    public void setPaginas(int paginas) {
        this.paginas = paginas;
    }

}
