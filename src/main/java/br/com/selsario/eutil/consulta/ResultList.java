/*
 * Holds the rows that QueryHandler.getResultados copies out of a result set, creating the list on
 * first access.
 */
package br.com.selsario.eutil.consulta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultList implements Serializable {
	
	private List<ResultRow> rows = null;
	
	public List<ResultRow> getRows() {
		if (rows == null){
			rows = new ArrayList<ResultRow>();
		}
		return rows;
	}	
}
