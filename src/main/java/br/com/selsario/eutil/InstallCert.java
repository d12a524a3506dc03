package br.com.selsario.eutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Imports the certificate chain that an https server presents into a keystore file.
 */
public class InstallCert {

    private static final Logger LOG = LogManager.getLogger(InstallCert.class);

    /**
     * args[0] is the https URL (port 443 when it names none), args[1] the keystore password. The
     * file is loaded when it exists, else an empty JKS store is started; each certificate of the
     * server's chain is added under host-index and the store is written back to the file.
     */
    public static void install(String[] args, File keystore) throws KeyStoreException, IOException,
            CertificateException, NoSuchAlgorithmException, KeyManagementException {

        URL url = new URL(args[0]);
        String host = url.getHost();
        int port = url.getPort() == -1 ? 443 : url.getPort();
        char[] senha = args[1].toCharArray();

        KeyStore ks = KeyStore.getInstance("JKS");
        if (keystore.exists()) {
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, senha);
            }
        } else {
            ks.load(null, senha);
        }

        SavingTrustManager tm = new SavingTrustManager();
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{tm}, null);

        LOG.debug("Abrindo conexao com " + host + ":" + port);
        try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(host, port)) {
            socket.setSoTimeout(10000);
            socket.startHandshake();
        } catch (SSLException e) {
            // The chain is recorded before the handshake can fail on anything else.
            LOG.debug(e.getMessage(), e);
        }

        if (tm.chain == null) {
            throw new IOException("Nao foi possivel obter a cadeia de certificados de " + host);
        }

        for (int i = 0; i < tm.chain.length; i++) {
            String alias = host + "-" + (i + 1);
            ks.setCertificateEntry(alias, tm.chain[i]);
            LOG.debug("Certificado adicionado: " + alias + " " + tm.chain[i].getSubjectX500Principal());
        }

        try (OutputStream out = new FileOutputStream(keystore)) {
            ks.store(out, senha);
        }
    }

    private static class SavingTrustManager implements X509TrustManager {

        private X509Certificate[] chain;

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            this.chain = chain;
        }
    }
}
