package br.com.selsario.eutil;

import br.com.selsario.eutil.excessoes.ExcecaoConexao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;

/**
 * Conexao é uma classe para abstrair da sua aplicação as configurações de
 * conexão com o servidor de banco de dados.
 *
 */
public class Conexao {

    private static final org.apache.logging.log4j.Logger LOG = LogManager.getLogger(Conexao.class);
    /**
     * Usuário de conexão com o banco de dados
     */
    private static String userName;
    /**
     * Senha de conexão com o banco de dados
     */
    private static String passWord;
    /**
     * Hostname ou endereço IP da máquina servidora.
     */
    private static String hostName;
    /**
     * Nome do banco de dados onde sua aplicação irá se conectar.
     */
    private static String dataBase;

    /**
     * Nome da aplicação para ser informada ao Postgres. Será utilizado o campo ApplicationName
     */
    private static String appName = null;

    static {
        Leitor leitor;
        try {
            leitor = new Leitor();
            Properties props = leitor.ler();
            userName = props.getProperty("user");
            passWord = props.getProperty("password");
            hostName = props.getProperty("hostname");
            dataBase = props.getProperty("database");
        } catch (IOException ex) {
            Logger.getLogger(Conexao.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Conecta-se com a base de dados.
     *
     * @param ds
     * @return Connection
     * @throws br.com.selsario.eutil.excessoes.ExcecaoConexao
     * @throws IOException
     */
    public static Connection getConnection(DataSource ds) throws ExcecaoConexao, IOException {
        Properties jdbcProperties = new Properties();
        Connection con = null;
        String driver = "org.postgresql.Driver";

        String url = "jdbc:postgresql://" + hostName + "/" + dataBase + "?charSet=LATIN1";
        String dataSourceName = null;

        try {
            jdbcProperties.put("user", userName);
            jdbcProperties.put("password", passWord);
            if (LOG.isDebugEnabled()) {
                jdbcProperties.put("logUnclosedConnections", "true");
            }

            if (ds != null) {
                con = ds.getConnection();
            } else {
                Class.forName(driver).newInstance();
                con = DriverManager.getConnection(url, jdbcProperties);
            }
            if (appName != null && !appName.equals("")) {
                con.setClientInfo("ApplicationName", appName);
            }
            return con;
        } catch (ClassNotFoundException ex) {
            LOG.error(ex, ex);
            throw new ExcecaoConexao("Classe do driver nao encontrada - " + ex.getMessage());
        } catch (SQLException ex) {
            LOG.error(ex, ex);
            throw new ExcecaoConexao(ex.getMessage());
        } catch (InstantiationException ex) {
            LOG.error(ex, ex);
            throw new ExcecaoConexao(ex.getMessage());
        } catch (IllegalAccessException ex) {
            LOG.error(ex, ex);
            throw new ExcecaoConexao(ex.getMessage());
        }

    }

    /**
     * Conecta-se com a base de dados.
     *
     * @param appname
     * @param ds
     * @return Connection
     * @throws br.com.selsario.eutil.excessoes.ExcecaoConexao
     * @throws IOException
     */
    public static Connection getConnection(String appname, DataSource ds) throws ExcecaoConexao, IOException {
        appName = appname;
        return getConnection(ds);
    }

    /**
     * Conecta-se com a base de dados, sem uso de pool.
     *
     * @return Connection
     * @throws br.com.selsario.eutil.excessoes.ExcecaoConexao
     * @throws IOException
     */
    public static Connection getConnection() throws ExcecaoConexao, IOException {
        DataSource ds = null;
        return getConnection(ds);
    }

}
