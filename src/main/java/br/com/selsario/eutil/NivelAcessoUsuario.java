/*
 * Access levels numbered from 0 (no access) to 4 (full control), with a lookup by number.
 */
package br.com.selsario.eutil;

public enum NivelAcessoUsuario {
    SEM_ACESSO(0), LER(1), LER_ALTERAR(2), LER_ALTERAR_INCLUIR(3), CONTROLE_TOTAL(4);

    private int nivel;

    private NivelAcessoUsuario(int nivel) {
        this.nivel = nivel;
    }

    public int getNivel() {
        return nivel;
    }

    /**
     * Unknown numbers such as 7 or -1 fall back to SEM_ACESSO instead of failing.
     */
    public static NivelAcessoUsuario valueOf(int acao) {
        for (NivelAcessoUsuario t : values()) {
            if (t.getNivel() == acao)
                return t;
        }
        return SEM_ACESSO;
    }

}
