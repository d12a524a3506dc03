package br.com.selsario.filetransfer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Certificados;
import br.com.selsario.eutil.excessoes.ExcecaoTransportFile;
import br.com.selsario.filetransfer.transport.Transport;
import br.com.selsario.filetransfer.transport.transportFactory.TransportFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransportFTPTest {

    @TempDir
    static File dir;

    /**
     * The home directory of user gw on all three servers, so a file put to a server path appears
     * under raiz plus that path.
     */
    static File raiz;
    static File keystore;
    /**
     * Index 0 is plain FTP, 1 is explicit SSL and 2 is implicit SSL; portas holds the port each
     * listener actually bound.
     */
    static FtpServer[] servidores = new FtpServer[3];
    static int[] portas = new int[3];

    /**
     * Follows the standard where it asks for PBSZ before PROT, and refuses to send or store a file
     * whose name starts with "recusado", as a server lacking permission or space does.
     */
    static class Servidor extends DefaultFtplet {
        @Override
        public FtpletResult beforeCommand(FtpSession sessao, FtpRequest pedido) throws FtpException, IOException {
            // Upper-cased so lowercase commands from a client are matched too.
            String comando = pedido.getCommand().toUpperCase();
            if (comando.equals("PBSZ")) {
                // Marks the session so a later PROT is allowed.
                sessao.setAttribute("pbsz", true);
            } else if (comando.equals("PROT") && sessao.getAttribute("pbsz") == null) {
                // A 503 reply with SKIP answers the command without letting the server run it.
                sessao.write(new DefaultFtpReply(503, "PBSZ required before PROT"));
                return FtpletResult.SKIP;
            } else if ((comando.equals("RETR") || comando.equals("STOR")) && pedido.getArgument().startsWith("recusado")) {
                sessao.write(new DefaultFtpReply(550, "Permission denied"));
                return FtpletResult.SKIP;
            }
            return FtpletResult.DEFAULT;
        }
    }

    /** An FTP server on a free port of 127.0.0.1 serving raiz; with SSL when ssl is set, implicit when implicito. */
    private static void iniciar(int i, boolean ssl, boolean implicito) throws Exception {
        FtpServerFactory fabrica = new FtpServerFactory();
        ListenerFactory ouvinte = new ListenerFactory();
        ouvinte.setServerAddress("127.0.0.1");
        // Port 0 lets the system choose a free port; it is read back from the listener after the
        // server starts.
        ouvinte.setPort(0);
        if (ssl) {
            SslConfigurationFactory sslFabrica = new SslConfigurationFactory();
            sslFabrica.setKeystoreFile(keystore);
            sslFabrica.setKeystorePassword("s");
            ouvinte.setSslConfiguration(sslFabrica.createSslConfiguration());
            // With implicit SSL, TLS starts on connect; otherwise the client switches to TLS on
            // the plain connection.
            ouvinte.setImplicitSsl(implicito);
        }
        Listener listener = ouvinte.createListener();
        fabrica.addListener("default", listener);
        fabrica.getFtplets().put("servidor", new Servidor());
        PropertiesUserManagerFactory usuarios = new PropertiesUserManagerFactory();
        File arquivoUsuarios = new File(dir, "usuarios" + i + ".properties");
        // A separate empty users file per server, so the three user managers do not share one.
        arquivoUsuarios.createNewFile();
        usuarios.setFile(arquivoUsuarios);
        // Passwords are kept as plain text, so senha matches what ConfigTeste sends.
        usuarios.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        fabrica.setUserManager(usuarios.createUserManager());
        BaseUser usuario = new BaseUser();
        usuario.setName("gw");
        usuario.setPassword("senha");
        usuario.setHomeDirectory(raiz.getAbsolutePath());
        usuario.setAuthorities(List.of(new WritePermission()));
        fabrica.getUserManager().save(usuario);
        servidores[i] = fabrica.createServer();
        servidores[i].start();
        // Read after start, when the listener has bound its port.
        portas[i] = listener.getPort();
    }

    @BeforeAll
    static void preparar() throws Exception {
        raiz = new File(dir, "raiz");
        new File(raiz, "entrada").mkdirs();
        new File(raiz, "saida").mkdirs();
        KeyPair par = Certificados.par();
        keystore = Certificados.gravar(Certificados.keystore("JKS", "ftp", par, "s", Certificados.autoAssinado("CN=localhost", par)),
                new File(dir, "ftp.jks"), "s");
        iniciar(0, false, false);
        iniciar(1, true, false);
        iniciar(2, true, true);
    }

    @AfterAll
    static void parar() {
        for (FtpServer s : servidores) {
            s.stop();
        }
    }

    private static File arquivo(File pasta, String nome, String conteudo) throws Exception {
        File f = new File(pasta, nome);
        Files.writeString(f.toPath(), conteudo);
        return f;
    }

    @Test
    void putEnviaOArquivoParaOFolderDeDestino() throws Exception {
        // The source is a full local path and the destination a server folder; the file keeps its
        // name there.
        File origem = arquivo(dir, "cte-1.xml", "<cte>1</cte>");

        TransportFactory.getInstance("ftp").put(new ConfigTeste("ftp", portas[0], "senha", origem.getPath(), "/entrada"));

        assertEquals("<cte>1</cte>", Files.readString(new File(raiz, "entrada/cte-1.xml").toPath()));

        // The server answers 550 to STOR for this name, so put must throw and leave no file
        // behind.
        File recusado = arquivo(dir, "recusado.xml", "<cte>2</cte>");
        assertThrows(ExcecaoTransportFile.class,
                () -> TransportFactory.getInstance("ftp").put(new ConfigTeste("ftp", portas[0], "senha", recusado.getPath(), "/entrada")));
        assertFalse(new File(raiz, "entrada/recusado.xml").exists());
    }

    @Test
    void getBaixaOsArquivosDeHojeComAExtensaoEMarcaComoImportados() throws Exception {
        File saida = new File(raiz, "saida");
        arquivo(saida, "hoje.txt", "novo");
        File antigo = arquivo(saida, "antigo.txt", "velho");
        // Backdated by ten times Certificados.DIA, which puts it outside the files get takes.
        antigo.setLastModified(System.currentTimeMillis() - 10 * Certificados.DIA);
        arquivo(saida, "hoje.xml", "outro");
        arquivo(saida, "GW-I_ja.txt", "importado");
        File destino = new File(dir, "baixados");
        destino.mkdirs();

        TransportFactory.getInstance("ftp").get(new ConfigTeste("ftp", portas[0], "senha", "/saida", destino.getPath()));

        // Only hoje.txt qualifies: antigo.txt is old, hoje.xml has the wrong extension and
        // GW-I_ja.txt already carries the imported prefix.
        assertEquals(List.of("hoje.txt"), List.of(destino.list()));
        assertEquals("novo", Files.readString(new File(destino, "hoje.txt").toPath()));
        // On the server, the fetched file is renamed with the GW-I_ prefix and the others stay as
        // they were.
        assertEquals(List.of("GW-I_hoje.txt", "GW-I_ja.txt", "antigo.txt", "hoje.xml"), List.of(saida.list()).stream().sorted().toList());
    }

    @Test
    void arquivoQueOServidorNaoEntregaFicaParaAProximaImportacao() throws Exception {
        File pasta = new File(raiz, "recusa");
        pasta.mkdirs();
        arquivo(pasta, "recusado.txt", "R");
        arquivo(pasta, "aceito.txt", "A");
        File destino = new File(dir, "baixados-recusa");
        destino.mkdirs();

        TransportFactory.getInstance("ftp").get(new ConfigTeste("ftp", portas[0], "senha", "/recusa", destino.getPath()));

        // get goes on after the refused file: aceito.txt arrives and is renamed, while
        // recusado.txt keeps its name for a later run.
        assertEquals(List.of("aceito.txt"), List.of(destino.list()));
        assertEquals(List.of("GW-I_aceito.txt", "recusado.txt"), List.of(pasta.list()).stream().sorted().toList());
    }

    @Test
    void arquivoBinarioIdaEVoltaSemAlteracao() throws Exception {
        // Byte values cycle through all 256 patterns, with a lone carriage return and a CR LF pair
        // placed in; an ASCII-mode transfer would alter such bytes, so equal arrays show the
        // transfer used binary mode.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        bytes[10] = '\r';
        bytes[20] = '\r';
        bytes[21] = '\n';
        // The .txt name lets get pick the file up with the default extension.
        File origem = new File(dir, "binario.txt");
        Files.write(origem.toPath(), bytes);
        new File(raiz, "binario").mkdirs();
        File destino = new File(dir, "binario-baixado");
        destino.mkdirs();

        TransportFactory.getInstance("ftp").put(new ConfigTeste("ftp", portas[0], "senha", origem.getPath(), "/binario"));
        TransportFactory.getInstance("ftp").get(new ConfigTeste("ftp", portas[0], "senha", "/binario", destino.getPath()));

        // Checked on the server under its renamed name after the get, and locally under its
        // original name.
        assertArrayEquals(bytes, Files.readAllBytes(new File(raiz, "binario/GW-I_binario.txt").toPath()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(destino, "binario.txt").toPath()));
    }

    @Test
    void testeDeConexao() throws Exception {
        Transport ftp = TransportFactory.getInstance("ftp");
        // Empty source and destination are enough for the connection test.
        assertTrue(ftp.test(new ConfigTeste("ftp", portas[0], "senha", "", "")));
        // a refused login is reported by the exception, a connection that fails by false
        assertThrows(ExcecaoTransportFile.class, () -> ftp.test(new ConfigTeste("ftp", portas[0], "errada", "", "")));
        // Binds a free port and closes it at once, so nothing listens there and the connection is
        // refused.
        int porta;
        try (java.net.ServerSocket livre = new java.net.ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        assertFalse(ftp.test(new ConfigTeste("ftp", porta, "senha", "", "")));
    }

    @Test
    void ftpsExplicitoEImplicito() throws Exception {
        ConfigTeste explicito = new ConfigTeste("ftp", portas[1], "senha", arquivo(dir, "explicito.xml", "E").getPath(), "/entrada");
        // The explicit SSL server on portas[1] gets cryptography 2 and the implicit one gets 3;
        // both go through Servidor, so a PROT sent before PBSZ would be refused with 503.
        explicito.cryptography = "2";
        ConfigTeste implicito = new ConfigTeste("ftp", portas[2], "senha", arquivo(dir, "implicito.xml", "I").getPath(), "/entrada");
        implicito.cryptography = "3";

        TransportFactory.getInstance("ftp").put(explicito);
        TransportFactory.getInstance("ftp").put(implicito);

        assertEquals("E", Files.readString(new File(raiz, "entrada/explicito.xml").toPath()));
        assertEquals("I", Files.readString(new File(raiz, "entrada/implicito.xml").toPath()));
    }
}
