package br.com.selsario.filetransfer;

import br.com.selsario.filetransfer.config.Config;

/** The Config that a caller of the library hands in. */
public class ConfigTeste implements Config {

    private final String protocol;
    private final int port;
    private final String passWord;
    private final String source;
    private final String destiny;
    private String user = "gw";
    /**
     * Default used unless a test reassigns it; the FTPS test sets other values.
     */
    String cryptography = "4";
    /**
     * Null unless set; the SFTP tests put the path of a private key here.
     */
    String keyAuthentication;
    /**
     * The extension of the files that get picks up; .txt unless a test changes it.
     */
    String fileExtension = ".txt";

    public ConfigTeste(String protocol, int port, String passWord, String source, String destiny) {
        this.protocol = protocol;
        this.port = port;
        this.passWord = passWord;
        this.source = source;
        this.destiny = destiny;
    }

    @Override
    public String getHost() {
        return "127.0.0.1";
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getPassWord() {
        return passWord;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getDestiny() {
        return destiny;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getCryptography() {
        return cryptography;
    }

    @Override
    public String getKeyAuthentication() {
        return keyAuthentication;
    }

    @Override
    public String getFileExtension() {
        return fileExtension;
    }
}
