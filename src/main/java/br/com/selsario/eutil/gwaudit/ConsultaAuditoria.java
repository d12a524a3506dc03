/*
 * Audit query filter naming a table, its primary key column and value, a dictionary flag, and a
 * list of child tables, each paired with a foreign-key value. Children are added with
 * addTableChild and read back by getChilds as a plain two-column array.
 */
package br.com.selsario.eutil.gwaudit;

import br.com.selsario.eutil.Consulta;

import java.util.ArrayList;
import java.util.List;

public class ConsultaAuditoria extends Consulta {

	private String tableName;
	private String pkName;
	private String pkValue;
	private boolean utilizarDicionario = false;
	/**
	 * Null until first needed; getTablesChild creates it, so the methods here reach the list only
	 * through that getter.
	 */
	private List<TableChild> tablesChild = null;
	
	public ConsultaAuditoria(){
		this.tableName = "";
		this.pkName = "";
		this.pkValue = "";
	}
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPkName() {
		return pkName;
	}

	public void setPkName(String pkName) {
		this.pkName = pkName;
	}

	public String getPkValue() {
		return pkValue;
	}

	public void setPkValue(String pkValue) {
		this.pkValue = pkValue;
	}	

	public boolean isUtilizarDicionario() {
		return utilizarDicionario;
	}

	public void setUtilizarDicionario(boolean utilizarDicionario) {
		this.utilizarDicionario = utilizarDicionario;
	}
	
	public List<TableChild> getTablesChild() {
		if (tablesChild==null){
			tablesChild = new ArrayList<>();
		}
		return tablesChild;
	}

	public void addTableChild(String name, String fkValue) {
		getTablesChild().add(new TableChild(name, fkValue));
	}

	/**
	 * Row i holds child i's name, then its fkValue. For example, after addTableChild("a","1") and
	 * addTableChild("b","2") the result is {{"a","1"},{"b","2"}}; with no children it is a
	 * zero-length array.
	 */
	public String[][] getChilds(){
		String [][] lista = new String[getTablesChild().size()][2];
		for (int i=0; i<getTablesChild().size(); i++){
			lista[i][0] = getTablesChild().get(i).name;
			lista[i][1] = getTablesChild().get(i).fkValue;
		}
		return lista;
	}

	private static class TableChild {
		
		private String name;
		
		private String fkValue;
		
		public String getName() {
			return name;
		}			

		public TableChild(String name, String fkValue){
			this.name = name;
			this.fkValue = fkValue;
		}
		
	}
	
	
}
