/*
 * Validates an audit filter and picks the DAO query. Normal mode needs the table, key column and
 * query value; exclusion mode needs the table and both dates.
 */
package br.com.selsario.eutil.gwaudit;

import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Collection;

public class LogActionsBO {

	/**
	 * Checks run in order, and the first failure throws ExcecaoCampoObrigatorio naming the missing
	 * field. A new LogActionsDAO is made for each call on the caller's connection, which this code
	 * does not close.
	 */
	public static Collection<LogActions> listar(Connection con, ConsultaAuditoriaJO filtros, boolean utilizarDicionario) throws SQLException, ParseException, ExcecaoCampoObrigatorio{
		 
		if("".equals(filtros.getTableName())){
			throw new ExcecaoCampoObrigatorio("Nome da tabela",null);
		}
		if("".equals(filtros.getPkName()) && !filtros.isExclusao()){
			throw new ExcecaoCampoObrigatorio("Nome da Primary Key",null);
		}
		if("".equals(filtros.getValorConsulta()) && !filtros.isExclusao()){
			throw new ExcecaoCampoObrigatorio("Valor da Primary Key",null);
		}
		
		if(filtros.isExclusao() && (filtros.getDataInicial()==null || filtros.getDataInicial().isEmpty())) {
			throw new ExcecaoCampoObrigatorio("Valor da Data Inicial",null);
		}
		if(filtros.isExclusao() && (filtros.getDataFinal()==null || filtros.getDataFinal().isEmpty())) {
			throw new ExcecaoCampoObrigatorio("Valor da Data Final",null);
		}
				
		if(filtros.isExclusao()) {
			return new LogActionsDAO(con).listarExclusao(filtros, utilizarDicionario);
		}else{
			return new LogActionsDAO(con).listar(filtros, utilizarDicionario);
		}
	}
	
}
