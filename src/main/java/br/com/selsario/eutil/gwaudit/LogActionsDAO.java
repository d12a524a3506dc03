/*
 * Runs the audit database functions and maps each returned row to a LogActions. Both queries bind
 * the same four parameters in order: the filter's ConsultaJson as Gson JSON, the start and end of
 * the date range, and the dictionary flag. They then read the rows into a list. The caller's
 * connection is used but not closed here; only the statement and result set are.
 */
package br.com.selsario.eutil.gwaudit;

import br.com.selsario.eutil.Apoio;

import com.google.gson.Gson;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogActionsDAO {

	private static final Logger LOG = LogManager.getLogger(LogActionsDAO.class);
	
	private Connection con;
	
	public LogActionsDAO(Connection con){
		this.con = con;		
	}
	
	/**
	 * Regular audit lookup through func_consultar_auditoria; returns an empty collection when the
	 * function yields no rows.
	 */
	protected Collection<LogActions> listar(ConsultaAuditoriaJO filtros, boolean utilizarDicionario) throws SQLException, ParseException {
		
	    PreparedStatement prepSt = null;
	    ResultSet rs = null;
	    int index = 0;
	    
		try{
			Collection<LogActions>resultado = new ArrayList<>();
			StringBuilder sql = new StringBuilder();
			sql.append(" select * from func_consultar_auditoria(?, ?, ?, ?) " );
			// The column definition list gives the row type of the function's result.
			// popularLogActions reads these columns by name, so any name changed here must change
			// there too.
			sql.append(" fca (id integer, schema_name text, table_name text, user_name text, action_tstamp timestamp with time zone, ");
			sql.append(" action text, original_data_json json, original_data text, new_data_json json, new_data text, query text, user_id int, user_type  varchar," );
			sql.append(" application_name varchar, client_addr inet, diff_campos_json text, erros text)" );
			prepSt = con.prepareStatement(sql.toString());
			Gson gsonFiltros = new Gson();
				index++;
 				// Parameter 1 is the whole filter as JSON. The default Gson leaves out null
 				// fields, so unset lists and values are absent from the text rather than written
 				// as null.
 				prepSt.setString(index, gsonFiltros.toJson(filtros.getConsultaJson()));
 				index++;
				// Appending the times makes the range run from the first second of the start day
				// to the last second of the end day. The index increments keep parameters 1 to 4
				// in the order of the SQL placeholders.
				prepSt.setTimestamp(index, Apoio.getFormatSqlTimestamp(filtros.getDataInicial() + " 00:00:00"));
				index++;
				prepSt.setTimestamp(index, Apoio.getFormatSqlTimestamp(filtros.getDataFinal() + " 23:59:59"));
				index++;	    		
				prepSt.setBoolean(index, utilizarDicionario);
				if (LOG.isDebugEnabled()) {
					LOG.debug("SQL auditoria exclusão: ".concat(prepSt.toString()));
				}	    			
			rs = prepSt.executeQuery();
			while(rs.next()){
				resultado.add(popularLogActions(rs));
			}
			return resultado;
		}finally{
			if (rs!=null){rs.close();}
			if (prepSt!=null){prepSt.close();}
			prepSt = null;
			rs = null;
		}
	}

	/**
	 * Same as listar, but calls func_consultar_auditoria_exclusao; LogActionsBO chooses it when
	 * the filter's exclusao flag is set.
	 */
	protected Collection<LogActions> listarExclusao(ConsultaAuditoriaJO filtros, boolean utilizarDicionario) throws SQLException, ParseException {
		
		PreparedStatement prepSt = null;
		ResultSet rs = null;
		int index = 0;
		
		try {
			Collection<LogActions>resultado = new ArrayList<>();
			StringBuilder sql = new StringBuilder();
			sql.append(" select * from func_consultar_auditoria_exclusao(?, ?, ?, ?) " );
			sql.append(" fca (id integer, schema_name text, table_name text, user_name text, action_tstamp timestamp with time zone, ");
			sql.append(" action text, original_data_json json, original_data text, new_data_json json, new_data text, query text, user_id int, user_type  varchar," );
			sql.append(" application_name varchar, client_addr inet, diff_campos_json text, erros text)" );
			prepSt = con.prepareStatement(sql.toString());			

			Gson gsonFiltros = new Gson();
			index++;
				prepSt.setString(index, gsonFiltros.toJson(filtros.getConsultaJson()));
			index++;
			prepSt.setTimestamp(index, Apoio.getFormatSqlTimestamp(filtros.getDataInicial() + " 00:00:00"));
			index++;
			prepSt.setTimestamp(index, Apoio.getFormatSqlTimestamp(filtros.getDataFinal() + " 23:59:59"));
			index++;
			prepSt.setBoolean(index, utilizarDicionario);
			if (LOG.isDebugEnabled()) {
				LOG.debug("SQL auditoria exclusão: ".concat(prepSt.toString()));
			}			
			rs = prepSt.executeQuery();
			while(rs.next()){
				resultado.add(popularLogActions(rs));
			}
			return resultado;
		} finally {
			if (rs!=null){rs.close();}
			if (prepSt!=null){prepSt.close();}
			prepSt = null;
			rs = null;			
		}
	}	

	/**
	 * Copies one row into a new LogActions. id and application_name are selected but not read, and
	 * getInt returns user_id as 0 when the value is SQL NULL.
	 */
	private LogActions popularLogActions(ResultSet rs) throws SQLException {
		LogActions novoLog = new LogActions();
		novoLog.setSchemaName(rs.getString("schema_name"));
		novoLog.setTableName(rs.getString("table_name"));
		novoLog.setUserName(rs.getString("user_name"));
		novoLog.setUserId(rs.getInt("user_id"));
		novoLog.setUserType(rs.getString("user_type"));
		novoLog.setClientAddr(rs.getString("client_addr"));
		novoLog.setAction(rs.getString("action"));
		novoLog.setActionDateTime(rs.getTimestamp("action_tstamp"));
		novoLog.setQuery(rs.getString("query"));
		novoLog.setOldDate(rs.getString("original_data"));
		novoLog.setNewDate(rs.getString("new_data"));
		novoLog.setDiffCampos(rs.getString("diff_campos_json"));
		novoLog.setErros(rs.getString("erros"));
		novoLog.setOldDataJson(rs.getString("original_data_json"));
		novoLog.setNewDataJson(rs.getString("new_data_json"));
		return novoLog;
	}	
		
}
