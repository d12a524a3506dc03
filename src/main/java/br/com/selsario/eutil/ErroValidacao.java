/*
 * Holds one validation failure, giving its container, field, message and optional suggested fix,
 * and renders it through toString as one line of a message list.
 */
package br.com.selsario.eutil;

import java.io.Serializable;

public class ErroValidacao implements Serializable {

    private String container;
    private String campo;
    private String mensagem;
    private String solucao;

    public ErroValidacao(String container, String campo, String mensagem) {
        this.container = container;
        this.campo = campo;
        this.mensagem = mensagem;
        // An empty solution makes toString leave out the Solução part.
        this.solucao = "";
    }

    public ErroValidacao(String container, String campo, String mensagem, String solucao) {
        this.container = container;
        this.campo = campo;
        this.mensagem = mensagem;
        this.solucao = solucao;
    }

    public String getContainer() {
        return container;
    }

    public String getCampo() {
        return campo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getSolucao() {
        return this.solucao;
    }

    @Override
    public String toString() {
        // A null campo drops the field phrase and a null or blank solucao drops the fix; the line
        // ends with a literal backslash-n, e.g. container "Nota", null campo, mensagem "inválida"
        // gives " * No(a) Nota inválida. \n".
        return " * No(a) "
                + container
                + ((campo == null) ? "" : " o campo " + campo)
                + " "
                + mensagem
                + ". "
                + ((this.solucao != null && !this.solucao.trim().equals("")) ? " Solução:" + this.solucao : "")
                + "\\n";
    }
}
