/*
 * Maps each of the six user actions to a fixed lowercase string and resolves such a string back to
 * its constant.
 */
package br.com.selsario.eutil;

import java.util.Arrays;

public enum AcaoUsuario {
    LISTAR("listar"),
    CARREGAR("carregar"),
    LOCALIZAR("localizar"),
    CADASTRAR("cadastrar"),
    EDITAR("editar"),
    EXCLUIR("excluir");
    private final String acao;
    private AcaoUsuario(String acao) {
        this.acao = acao;
    }

    public String getAcao() {
        return acao;
    }

    /**
     * Exact, case-sensitive match on the stored string; no match or null input gives null, e.g.
     * "listar" returns LISTAR but "Listar" returns null.
     */
    public static AcaoUsuario getAcaoUsuario(String acao){
        return Arrays.stream(AcaoUsuario.values()).filter(ident -> ident.getAcao().equals(acao)).findFirst().orElse(null);
    }
}
