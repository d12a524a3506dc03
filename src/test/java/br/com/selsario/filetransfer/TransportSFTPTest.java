package br.com.selsario.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.excessoes.ExcecaoTransportFile;
import br.com.selsario.filetransfer.transport.Transport;
import br.com.selsario.filetransfer.transport.transportFactory.TransportFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

class TransportSFTPTest {

    @TempDir
    static File dir;

    static File raiz;
    static File chave;
    static SshServer servidor;

    @BeforeAll
    static void preparar() throws Exception {
        // the old BouncyCastle line that Token needs lacks the curves the SSH server uses
        System.setProperty("org.apache.sshd.security.provider.BC.enabled", "false");
        raiz = new File(dir, "raiz");
        new File(raiz, "entrada").mkdirs();
        new File(raiz, "saida").mkdirs();
        chave = new File(dir, "id_rsa");
        // Only the private key is written; its path goes into each config as keyAuthentication.
        KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048).writePrivateKey(chave.getPath());
        servidor = SshServer.setUpDefaultServer();
        servidor.setHost("127.0.0.1");
        // Port 0 picks a free port, which is read later through getPort.
        servidor.setPort(0);
        // The host key is generated on first start and stored in host.ser under the temp folder.
        servidor.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(dir, "host.ser").toPath()));
        servidor.setPasswordAuthenticator((usuario, senha, sessao) -> "gw".equals(usuario) && "senha".equals(senha));
        // Maps the SFTP root to raiz, so /entrada on the server is raiz/entrada on disk.
        servidor.setFileSystemFactory(new VirtualFileSystemFactory(raiz.toPath()));
        servidor.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        servidor.start();
    }

    @AfterAll
    static void parar() throws Exception {
        servidor.stop();
    }

    private static ConfigTeste config(String senha, String origem, String destino) {
        ConfigTeste config = new ConfigTeste("sftp", servidor.getPort(), senha, origem, destino);
        config.keyAuthentication = chave.getPath();
        return config;
    }

    @Test
    void putComChaveESenha() throws Exception {
        File origem = new File(dir, "mdfe.xml");
        Files.writeString(origem.toPath(), "<mdfe/>");

        TransportFactory.getInstance("sftp").put(config("senha", origem.getPath(), "/entrada"));

        assertEquals("<mdfe/>", Files.readString(new File(raiz, "entrada/mdfe.xml").toPath()));
    }

    @Test
    void getBaixaOsTxtEMoveParaImportados() throws Exception {
        File saida = new File(raiz, "saida");
        Files.writeString(new File(saida, "a.txt").toPath(), "A");
        Files.writeString(new File(saida, "b.txt").toPath(), "B");
        Files.writeString(new File(saida, "c.xml").toPath(), "C");
        File destino = new File(dir, "baixados");
        destino.mkdirs();

        // The destination is passed with a trailing separator, as in every get in this class.
        TransportFactory.getInstance("sftp").get(config("senha", "/saida", destino.getPath() + File.separator));

        assertEquals(List.of("a.txt", "b.txt"), List.of(destino.list()).stream().sorted().toList());
        assertEquals("B", Files.readString(new File(destino, "b.txt").toPath()));
        // Fetched .txt files leave the folder for GWIimportedFiles, while c.xml stays.
        assertEquals(List.of("GWIimportedFiles", "c.xml"), List.of(saida.list()).stream().sorted().toList());
        assertEquals(List.of("a.txt", "b.txt"), List.of(new File(saida, "GWIimportedFiles").list()).stream().sorted().toList());

        // the next import finds the folder already there
        Files.writeString(new File(saida, "d.txt").toPath(), "D");
        // A second get with the folder already present must not fail; it adds d.txt, making three
        // files there.
        TransportFactory.getInstance("sftp").get(config("senha", "/saida", destino.getPath() + File.separator));
        assertEquals("D", Files.readString(new File(destino, "d.txt").toPath()));
        assertEquals(3, new File(saida, "GWIimportedFiles").list().length);
    }

    @Test
    void getPelaExtensaoConfiguradaEFalhaLocalChegaAoChamador() throws Exception {
        File pasta = new File(raiz, "xmls");
        pasta.mkdirs();
        Files.writeString(new File(pasta, "cte.xml").toPath(), "<cte/>");
        Files.writeString(new File(pasta, "leia.txt").toPath(), "T");
        // A destination folder that does not exist makes the local write fail.
        ConfigTeste semDestino = config("senha", "/xmls", new File(dir, "nao-existe").getPath() + File.separator);
        semDestino.fileExtension = ".xml";

        assertThrows(ExcecaoTransportFile.class, () -> TransportFactory.getInstance("sftp").get(semDestino));
        // The failure reaches the caller as ExcecaoTransportFile and cte.xml is not moved, so a
        // later run can still fetch it.
        assertTrue(new File(pasta, "cte.xml").exists());

        File destino = new File(dir, "baixados-xml");
        destino.mkdirs();
        ConfigTeste xml = config("senha", "/xmls", destino.getPath() + File.separator);
        xml.fileExtension = ".xml";
        TransportFactory.getInstance("sftp").get(xml);

        assertEquals(List.of("cte.xml"), List.of(destino.list()));
        // With .xml configured, leia.txt is left in place.
        assertEquals(List.of("GWIimportedFiles", "leia.txt"), List.of(pasta.list()).stream().sorted().toList());
    }

    @Test
    void testeDeConexaoEProtocoloDesconhecido() throws Exception {
        Transport sftp = TransportFactory.getInstance("sftp");
        assertTrue(sftp.test(config("senha", "", "")));
        // Unlike the FTP test, a wrong password here gives false rather than an exception.
        assertFalse(sftp.test(config("errada", "", "")));
        // The factory itself rejects an unknown protocol name.
        assertThrows(ExcecaoTransportFile.class, () -> TransportFactory.getInstance("scp"));
    }
}
