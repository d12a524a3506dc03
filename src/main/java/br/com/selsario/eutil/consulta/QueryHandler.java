package br.com.selsario.eutil.consulta;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.excessoes.ExcecaoConsulta;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class QueryHandler implements AutoCloseable {

	private static final Logger LOG = LogManager.getLogger(QueryHandler.class);

	/**
	 * Recebe todo o sql montado para a consulta.
	 */
	private StringBuilder sqlConsulta;
	private StringBuilder sqlResultados;
	/**
	 * Recebe todos os campos que serão usados na consulta.
	 */
	private StringBuilder campos;
	/**
	 * Recebe todas as condições que serão usadas na consulta.
	 */
	private StringBuilder condicoes;
	/**
	 * Recebe todos os groupby que serão usados na consulta.
	 */
	private StringBuilder groupBy;
	/**
	 * Recebe todos os joins que serão usados na consulta.
	 */
	private List<String> joins = null;
	/**
	 * Recebe todos as ordenações que serão usadas na consulta.
	 */
	private List<Ordenacao> ordenacao = null;
	/**
	 * Recebe apelido da tabela da qual será executada a consulta.
	 */
	private String apelido;
	/**
	 * Recebe a consulta contendo todas as informações necessárias.
	 */
	private Consulta consulta = null;
	/**
	 * Recebe a conexão a ser utilizada.
	 */
	private Connection con = null;
	
	/**
	 * Receber a tabela da qual será executada a consulta.
	 */
	private String tabela;
	
	/**
	 * Target é utilizado apenas para montar o rs passado para a consulta.
	 * Enquanto o consulta irá montar o select.
	 */
	private Target target = null;
	
	/**
	 * Inicializa o Query.
	 */
	public QueryHandler(String tabela, String apelido){
		this.tabela = tabela;
		this.apelido = apelido;
	}

	/**
	 * O parâmetro apelido, do construtor, receberá o apelido da tabela da qual será executada a consulta.
	 */
	public QueryHandler(String tabela, String apelido, Consulta consulta, Connection con){
		this.tabela = tabela;
		this.apelido = apelido;
		this.consulta = consulta;
		this.con = con;
		ordenacao = consulta.getOrdenacao();
	}
	
	/**
	 * O construtor recebe a consulta que conterá todos os filtros, a conexão a ser utilizada e o target usado para montar as colunas do resultado.
	 */
	public QueryHandler(String tabela, String apelido, Consulta consulta, Connection con, Target target){
		this.tabela = tabela;
		this.apelido = apelido;
		this.consulta = consulta;
		this.con = con;
		ordenacao = consulta.getOrdenacao();
		this.target = target;
	}

	public StringBuilder getGroupBy() {
		if (groupBy == null){
			groupBy = new StringBuilder();
		}
		return groupBy;
	}

	public void setGroupBy(StringBuilder groupBy) {
		this.groupBy = groupBy;
	}
	
	public void setGroupBy(String groupBy) {
		getGroupBy().append(groupBy);
	}

	/**
	 * Monta todo o sql a partir dos componentes passados ou montados pela classe.
	 */
	public StringBuilder getSqlConsulta() throws ExcecaoConsulta {
		if (sqlConsulta == null){
			sqlConsulta = new StringBuilder();
			sqlConsulta.append(" SELECT ");
			sqlConsulta.append(campos);
			sqlConsulta.append(" FROM ").append(tabela).append(" ").append(apelido);			
			
			for (String join : getJoins()) {
				sqlConsulta.append(" ").append(join).append(" ");
			}
			sqlConsulta.append(getCondicoes());
			if (!getGroupBy().toString().trim().equals("")){
				sqlConsulta.append(" GROUP BY ");
				sqlConsulta.append(getGroupBy());
			}
			if (!getOrdenacao().isEmpty()){
				sqlConsulta.append(" ORDER BY ");
			}
			sqlConsulta.append(getOrderByPreparado());
			sqlConsulta.append(" OFFSET ? ");
			sqlConsulta.append(" LIMIT ?;");			
		}
		return sqlConsulta;
	}
	
	/**
	 * Retorna o order by preparado pronto para ser acrescentado ao sql gerado pela consulta. 
	 */
	public String getOrderByPreparado() {
		StringBuilder ordenacao = new StringBuilder();
		for (Ordenacao camposOrdenacao : getOrdenacao()) {
			if (!ordenacao.toString().equals("")){
				ordenacao.append(",");
			}
			ordenacao.append(" ").append(camposOrdenacao.getCampo()).append(" ").append(camposOrdenacao.ordem.valor).append(" NULLS ").append(camposOrdenacao.nulls);			
		}
		return ordenacao.toString();
	}
	
	/**
	 * Monta o sql de contagem de acordo com os componentes disponíveis na classe.
	 */
	public StringBuilder getSqlResultados() throws ExcecaoConsulta {
		if (sqlResultados == null){
			sqlResultados = new StringBuilder();
			sqlResultados.append(" SELECT ");
			sqlResultados.append(" count(*) as resultados ");
			sqlResultados.append(" FROM ").append(tabela).append(" ").append(apelido);
			for (String join : getJoins()) {
				sqlResultados.append(" ").append(join).append(" ");
			}
			sqlResultados.append(getCondicoes());
			if (!getGroupBy().toString().trim().equals("")){
				sqlResultados.append(" GROUP BY ");
				sqlResultados.append(getGroupBy());
			}
		}
		return sqlResultados;
	}

	/**
	 * Retorna os campos disponibilizados para montar o sql no método getSqlConsulta().
	 */
	public StringBuilder getCampos() {
		if (campos == null) {
			campos = new StringBuilder();
		}
		return campos;
	}
	
	/**
	 * Monta o StringBuilder com as condições para a consulta.
	 */
	public StringBuilder getCondicoes() throws ExcecaoConsulta {
		if (condicoes == null) {
			condicoes = new StringBuilder(" WHERE ");
			if (consulta != null){
				condicoes.append(" true ");
				for (Object o : consulta.getFiltros()) {
					Filtro filtro = (Filtro) o;
					condicoes.append(" and ").append(filtro.getCondicaoConsulta()).append(" ");
				}
			}
		}
		return condicoes;
	}

	/**
	 * Retorna todos os joins passados na classe.
	 */
	public List<String> getJoins() {
		if (joins == null) {
			joins = new ArrayList<String>();
		}
		return joins;
	}
	
	/**
	 * Prepara e retorna o resultado da consulta para a função getResultados(),
	 * atualizando a paginação com a quantidade de resultados.
	 */
	public ResultSet getQueryConsulta() throws SQLException, NumberFormatException, ParseException, ExcecaoConsulta{
		PreparedStatement prepSt = null;
		ResultSet rs = null;
		ResultSet rsQ = null;
		int resultados = 0;
		try {
			prepSt = con.prepareStatement(getSqlConsulta().toString());
			int index = 0;
			makeCondicoes(prepSt, index, true);
			// The statement that bound the values only gives the SQL text, so it is closed here.
			PreparedStatement montagem = prepSt;
			prepSt = con.prepareStatement(ajustarLiteraisPerformance(montagem.toString()));
			montagem.close();
			rs = prepSt.executeQuery();			
			LOG.debug(prepSt.toString());
			prepSt = con.prepareStatement(getSqlResultados().toString());
			index = 0;
			makeCondicoes(prepSt, index, false);
			montagem = prepSt;
			prepSt = con.prepareStatement(ajustarLiteraisPerformance(montagem.toString()));
			montagem.close();
			rsQ = prepSt.executeQuery();
			LOG.debug(prepSt.toString());
			// With GROUP BY the count query gives one row per group, and each group is one row of
			// the result.
			boolean agrupado = !getGroupBy().toString().trim().equals("");
			while (rsQ.next()) {
				resultados = agrupado ? resultados + 1 : rsQ.getInt("resultados");
			}
			rsQ.close();
			prepSt.close();
			if (consulta != null){
				consulta.getPaginacao().setQtdResultados(resultados);
				int resto = resultados % consulta.getPaginacao().getLimiteResultados(); 
				if (resto == 0){
					consulta.getPaginacao().setPaginas(resultados / consulta.getPaginacao().getLimiteResultados());
				} else {
					consulta.getPaginacao().setPaginas(resultados / consulta.getPaginacao().getLimiteResultados() + 1);
				}
			}
			return rs;
		} catch (SQLException ex) {
			if (prepSt != null){
				LOG.error(prepSt);
			}
			LOG.error(ex,ex);
			throw ex;
		}		 
	}
	
	/**
	 * Executa a consulta trazendo as linhas retornadas para o ResultList,
	 * montando as colunas de acordo com o ResultSetMetaData.
	 */
	public ResultList getResultados() throws SQLException, NumberFormatException, ParseException, ExcecaoConsulta{
		ResultSet rs = getQueryConsulta();
		ResultRow row = null;
		ResultList retorno = new ResultList();
		ResultCol<Object> rcol = null;
		// The rows are copied into the ResultList, so the statement and its result set are closed
		// once they are read.
		try (Statement st = rs.getStatement()) {
			while (rs.next()){
				row = new ResultRow();			
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					rcol = new ResultCol<Object>(row,
							rs.getObject(rs.getMetaData().getColumnName(i)), 
							rs.getMetaData().getColumnName(i), 
							rs.getMetaData().getColumnTypeName(i),
							rs.getMetaData().getColumnType(i));
					if (target != null){
						for(Column col : target.getColumn()){					
							if (col.getName().equals(rcol.getNome())){
								rcol.setFormat(col.getFormat());
								rcol.setLabel(col.getLabel());
								rcol.setUrlCadastro(col.getUrlCadastro());
								row.addColumn(rcol);						
							}
						}
					} else {
						row.addColumn(rcol);	
					}			
				
				}			
				retorno.getRows().add(row);
			}
		}
		return retorno;
	}
	
	/**
	 * Retorna a lista de Ordenacao.
	 * Esta lista contém todas as informações de ordenação para a consulta.
	 */
	public List<Ordenacao> getOrdenacao() {
		if (ordenacao == null){
			ordenacao = new ArrayList<Ordenacao>();
		}
		return this.ordenacao;
	}

	/**
	 * Método privado de montar as condições.
	 */
	private void makeCondicoes(PreparedStatement prepSt, int index, boolean isPaginacao) throws NumberFormatException, SQLException, ParseException, ExcecaoConsulta{
		if (consulta != null) {
			for (Object o : consulta.getFiltros()) {
				Filtro filtro = (Filtro) o;
				index = setValuesCondicoes(filtro, prepSt, index);
			}
			if (isPaginacao){
				index++;
				prepSt.setInt(index, consulta.getPaginacao().getPaginacao());
				index++;
				prepSt.setInt(index, consulta.getPaginacao().getLimiteResultados());
			}
		}
	}

	/**
	 * Define os valores dos parâmetros do filtro e de seus relacionamentos conforme o operador,
	 * retornando o último índice utilizado.
	 */
	@SuppressWarnings("rawtypes")
	private int setValuesCondicoes(Filtro filtro, PreparedStatement prepSt, int index) throws NumberFormatException, ParseException, SQLException, ExcecaoConsulta {

		if (filtro != null) {
			if (filtro.getValor() instanceof String[] || filtro.getValor() instanceof Collection) {
				// A String[] gives the same text as a collection of its items.
				Object lista = filtro.getValor() instanceof String[] ? Arrays.asList((String[]) filtro.getValor()) : filtro.getValor();
				switch (filtro.getOperador()) {
				case Filtro.ARRAY_CONTEM: 
					index++;
					prepSt.setString(index, lista.toString().replaceAll("[\\[\\]]", ""));
					break;
				default:
					if (filtro.isPerformance()){
						index++;
						prepSt.setString(index, lista.toString().replaceAll("[^0-9+,]","").replaceAll(",", "','")); 						
					} else {					
						index++;
						prepSt.setArray(index, con.createArrayOf("text", converterFiltroValorArray(filtro))); 
					}
					break;
				}
			} else {
				switch (filtro.getOperador()) {
				case Filtro.TODAS_AS_PARTES:
					if (filtro.getValor() instanceof String) {
						index++;
						prepSt.setString(index, "%" + (filtro.getValor().equals("") ? "0" : filtro.getValor()) + "%");
					}
					break;
				case Filtro.APENAS_NO_INICIO:
					if (filtro.getValor() instanceof String) {
						index++;
						prepSt.setString(index, "%" + filtro.getValor());
					}
					break;
				case Filtro.APENAS_NO_FIM:
					if (filtro.getValor() instanceof String) {
						index++;
						prepSt.setString(index, filtro.getValor() + "%");
					}
					break;
				case Filtro.IGUAL:
					index++;
					prepSt.setObject(index, filtro.getValor().equals("") ? "0" : filtro.getValor());
					break;
				case Filtro.MAIOR:
					index++;
					prepSt.setObject(index, filtro.getValor());
					break;
				case Filtro.MAIOR_OU_IGUAL:
					index++;
					prepSt.setObject(index, filtro.getValor());
					break;
				case Filtro.MENOR:
					index++;
					prepSt.setObject(index, filtro.getValor());
					break;
				case Filtro.MENOR_OU_IGUAL: 
					index++;
					prepSt.setObject(index, filtro.getValor());
					break;
				case Filtro.NUM_IGUAL:
					if (filtro.getValor() instanceof Integer){
						index++;
						prepSt.setInt(index, Integer.parseInt(filtro.getValor().toString()));
					} else {
						index++;
						prepSt.setFloat(index, Float.parseFloat(filtro.getValor().toString()));
					}
					break;
				case Filtro.BETWEEN:
					index++;
					prepSt.setObject(index, Apoio.getFormatSqlData((Date) filtro.getValor()));
					index++;
					prepSt.setObject(index, Apoio.getFormatSqlData((Date) filtro.getValor2()));
					break;
				case Filtro.IN:
				case Filtro.IS_NULL:
				case Filtro.MAIOR_QUE_CURRENT_TIMESTAMP:
					break;
				case Filtro.INET_IGUAL:
					index++;
					prepSt.setString(index, filtro.getValor().toString());
					break;
				case Filtro.ARRAY_CONTEM: 
					index++;
					prepSt.setString(index, filtro.getValor().toString());
					break;
				default:
					index++;
					prepSt.setString(index, filtro.getValor().toString());
					break;
				}
			}

			for (Object o : filtro.getRelacionamentos()) {
				Relacionamento rel = (Relacionamento) o;
				index = setValuesCondicoes(rel.getFiltro(), prepSt, index);
			}
		}
		return index;
	}

	/**
	 * Limpa os buffers e as listas usados na montagem da consulta.
	 */
	@Override
	public void close() throws Exception {
		if (this.sqlConsulta != null && this.sqlConsulta.length() > 0) {
			this.sqlConsulta.delete(0, this.sqlConsulta.length());
			this.sqlConsulta = null;
		}
		if (this.sqlResultados != null && this.sqlResultados.length() > 0) {
			this.sqlResultados.delete(0, this.sqlResultados.length());
			this.sqlResultados = null;
		}
		if (this.campos != null && this.campos.length() > 0) {
			this.campos.delete(0, this.campos.length());
			this.campos = null;
		}
		if (this.condicoes != null && this.condicoes.length() > 0) {
			this.condicoes.delete(0, this.condicoes.length());
			this.condicoes = null;
		}
		if (this.groupBy != null && this.groupBy.length() > 0) {
			this.groupBy.delete(0, this.groupBy.length());
			this.groupBy = null;
		}
		if (this.joins != null && !this.joins.isEmpty()) {
			this.joins.clear();
			this.joins = null;
		}
		if (this.ordenacao != null && !this.ordenacao.isEmpty()) {
			this.ordenacao.clear();
			this.ordenacao = null;
		}
	}

	public static class Ordenacao {
		private String campo;
		private Ordem ordem;
		private NULLs nulls;

		public Ordenacao(String campo) {
			this.campo = campo;
			this.ordem = Ordem.CESCENTE;
			this.nulls = NULLs.LAST;
		}

		public Ordenacao(String campo, Ordem ordem) {
			this.campo = campo;
			this.ordem = ordem;
			this.nulls = NULLs.LAST;
		}

		public Ordenacao(String campo, Ordem ordem, NULLs nulls) {
			this.campo = campo;
			this.ordem = ordem;
			this.nulls = nulls;
		}

		public String getCampo() {
			return campo;
		}

		public void setCampo(String campo) {
			this.campo = campo;
		}

		public Ordem getOrdem() {
			return ordem;
		}

		public void setOrdem(Ordem ordem) {
			this.ordem = ordem;
		}

		public NULLs getNulls() {
			return nulls;
		}

		public void setNulls(NULLs nulls) {
			this.nulls = nulls;
		}

		public static enum Ordem {
			CESCENTE("asc"), DECRECENTE("desc");

			private String valor;

			Ordem(String ordem) {
				this.valor = ordem;
			}
		}

		public static enum NULLs {
			FIRST, LAST
		}
	}

	public String getCondicoesPreparadas() throws ExcecaoConsulta, SQLException, NumberFormatException, ParseException {
		try (PreparedStatement prepSt = con.prepareStatement(getCondicoes().toString())) {
			int index = 0;
			makeCondicoes(prepSt, index, false);
			return prepSt.toString();
		}
	}
	
	/**
	 * Realiza uma busca do próximo id de determinada sequencia.
	 * @param seq
	 * @param con
	 * @return o id, ou 0 quando a sequencia nao pode ser lida
	 */
	public static int getNextval(String seq, Connection con) {
		int id = 0;
		StringBuilder sql = new StringBuilder();
		sql.append("select nextval(?) as id");
		try (PreparedStatement prepSt = con.prepareStatement(sql.toString())) {
			prepSt.setString(1, seq);
			ResultSet rs = prepSt.executeQuery();
			if (rs.next()) {
				id = rs.getInt("id");
			}
			rs.close();			
		} catch (SQLException ex) {
			LOG.error(ex,ex);
		}
		return id;
	}	

	/**
	 * Expande os literais gerados pelos filtros de performance (listas numéricas no formato 1','2','3)
	 * em literais separados, mantendo os demais literais como foram gerados pelo driver.
	 */
	private static String ajustarLiteraisPerformance(String sql) {
		StringBuilder retorno = new StringBuilder(sql.length());
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '"') {
				int fim = sql.indexOf('"', i + 1);
				fim = fim < 0 ? sql.length() : fim + 1;
				retorno.append(sql, i, fim);
				i = fim;
			} else if (c == '\'') {
				StringBuilder conteudo = new StringBuilder();
				int j = i + 1;
				while (j < sql.length()) {
					if (sql.charAt(j) == '\'') {
						if (j + 1 < sql.length() && sql.charAt(j + 1) == '\'') {
							conteudo.append('\'');
							j += 2;
							continue;
						}
						break;
					}
					conteudo.append(sql.charAt(j));
					j++;
				}
				int fim = Math.min(j + 1, sql.length());
				if (conteudo.toString().matches("[0-9+]*(','[0-9+]*)+")) {
					retorno.append('\'').append(conteudo).append('\'');
				} else {
					retorno.append(sql, i, fim);
				}
				i = fim;
			} else {
				retorno.append(c);
				i++;
			}
		}
		return retorno.toString();
	}

	private String[] converterFiltroValorArray(Filtro filtro) {
		String[] arrayFiltro = null;
		String[] novoArray = null;
		
		if (filtro.getValor() instanceof String[]){
			arrayFiltro = (String[])filtro.getValor();
		} else if (filtro.getValor() instanceof Collection){
			arrayFiltro = ((Collection<String>)filtro.getValor()).toArray(new String[0]);
		}
	
		if (arrayFiltro != null && arrayFiltro.length > 0){
			novoArray = new String[arrayFiltro.length]; 
			for(int i = 0; i < arrayFiltro.length; i++){
				switch (filtro.getOperador()) {
				case Filtro.TODAS_AS_PARTES:
					novoArray[i] = "%" + arrayFiltro[i] + "%";
					break;
				case Filtro.APENAS_NO_INICIO:
					novoArray[i] = "%" + arrayFiltro[i];
					break;
				case Filtro.APENAS_NO_FIM:
					novoArray[i] = arrayFiltro[i] + "%";
					break;
				case Filtro.IGUAL:
					novoArray[i] = arrayFiltro[i];
					break;
				case Filtro.DIFERENTE:
					novoArray[i] = arrayFiltro[i];
					break;
				default:
					break;
				}
			}
		} else {			
			novoArray = new String[1];
			novoArray[0] = "%%";
		}
		
		return novoArray;
	}
	
}
