/*
 * Holds the columns of one result row in the order they were added. The list is created on first
 * use, so getColumns never returns null.
 */
package br.com.selsario.eutil.consulta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultRow implements Serializable {

	private List<ResultCol<?>> columns = null;

	public List<ResultCol<?>> getColumns() {
		if (columns == null){
			columns = new ArrayList<ResultCol<?>>();
		}
		return columns;
	}

	public void addColumn(ResultCol<?> column) {
		getColumns().add(column);
	}
}
