/*
 * Holder for one changed field: its name, a description, and its value before and after, all as
 * strings set only by the constructor and Java-serializable.
 */
package br.com.selsario.eutil.gwaudit;

import java.io.Serializable;

public class CampoDiff implements Serializable{
	
    private String campo;
    private String descricao;
    private String antes;
    private String depois;

    public CampoDiff(String campo, String descricao, String antes, String depois) {
        this.campo = campo;
        this.descricao = descricao;
        this.antes = antes;
        this.depois = depois;
    }

    public String getCampo() {
		return campo;
	}
    
	public String getAntes() {
		return antes;
	}

	public String getDepois() {
		return depois;
	}


	public String getDescricao() {
		return descricao;
	}
}
