/*
 * Checks InstallCert.install against a local TLS server that presents one self-signed certificate.
 * The server's certificate must be added to an existing JKS file without disturbing its entries, a
 * missing file must be created with the given password, and a port with no listener must fail.
 * install takes the URL and keystore password as an argument array, plus the keystore file.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallCertTest {

    @TempDir
    File dir;

    /**
     * Opens a JKS file with its password; a wrong password makes load throw.
     */
    private static KeyStore abrir(File f, String senha) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, senha.toCharArray());
        }
        return ks;
    }

    @Test
    void importaACadeiaDoServidorMantendoAsEntradasExistentes() throws Exception {
        KeyPair par = Certificados.par();
        X509Certificate cert = Certificados.autoAssinado("CN=localhost", par);
        // Null trust keeps the default trust, and an SSLServerSocket does not ask for client
        // certificates by default, so install connects without one.
        SSLServerSocket server = (SSLServerSocket) Certificados
                .contexto(Certificados.keystore("PKCS12", "srv", par, "s", cert), "s", null)
                .getServerSocketFactory().createServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        // Accepts connections until the socket is closed, finishing each handshake so install can
        // read the server chain; the IOException thrown when close interrupts accept also lands in
        // the catch, and the loop then exits.
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (SSLSocket s = (SSLSocket) server.accept()) {
                    s.startHandshake();
                } catch (IOException e) {
                    // the client drops the connection after the handshake
                }
            }
        });
        // Daemon, so a thread still blocked in accept cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        try {
            File arquivo = new File(dir, "nfe.keystore");
            X509Certificate antigo = Certificados.autoAssinado("CN=antigo", Certificados.par());
            // A store that already holds one entry under cert0, used to show install keeps what is
            // there.
            Certificados.gravar(Certificados.confiaveis(antigo), arquivo, "senha");

            InstallCert.install(new String[]{"https://localhost:" + server.getLocalPort() + "/x", "senha"}, arquivo);

            KeyStore ks = abrir(arquivo, "senha");
            // Two entries: the old certificate plus the server's self-signed one under a new
            // alias.
            assertEquals(2, ks.size());
            assertTrue(ks.getCertificateAlias(cert) != null && ks.getCertificateAlias(cert).startsWith("localhost"));
            assertEquals("cert0", ks.getCertificateAlias(antigo));

            File novo = new File(dir, "novo.keystore");
            // The missing file is created with password outra and receives just the server's
            // certificate; this URL has no path.
            InstallCert.install(new String[]{"https://localhost:" + server.getLocalPort(), "outra"}, novo);
            assertEquals(Collections.list(abrir(novo, "outra").aliases()).size(), 1);
        } finally {
            // Closing the server socket also ends the accept loop.
            server.close();
        }
    }

    @Test
    void portaSemServidorFalhaComIOException() throws Exception {
        // Binds port 0 to learn a free port, then closes it so nothing listens there when install
        // connects.
        int porta;
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        File arquivo = new File(dir, "x.keystore");
        assertThrows(IOException.class,
                () -> InstallCert.install(new String[]{"https://localhost:" + porta + "/", "senha"}, arquivo));
    }
}
