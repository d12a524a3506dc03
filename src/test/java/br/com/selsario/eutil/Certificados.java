/*
 * Builds the TLS material the tests need at run time: RSA key pairs, X.509 certificates that are
 * self-signed or signed by a given issuer, keystores in memory or on disk, server SSL contexts and
 * an HTTPS server on loopback. The usual chain is par, then emitir or autoAssinado, then keystore
 * (with gravar for a file, or confiaveis for a truststore), then contexto, and finally
 * servidorHttps. Every certificate emitir makes carries a localhost DNS name, so clients that
 * connect to localhost can match the host against it.
 */
package br.com.selsario.eutil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

/**
 * Test helper: keys, certificates, keystores and TLS servers made on the spot.
 */
public class Certificados {

    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000 = 86,400,000; being a long, it keeps products
     * such as 365 * DIA in long arithmetic.
     */
    public static final long DIA = 86400000L;

    /**
     * Deletes a file or a whole directory tree depth-first; children go first because a non-empty
     * directory cannot be deleted, and the result of delete is ignored.
     */
    public static void apagar(File f) {
        if (f.isDirectory()) {
            for (File filho : f.listFiles()) {
                apagar(filho);
            }
        }
        f.delete();
    }

    /**
     * Each call yields a fresh 2048-bit RSA pair, the key type the SHA256withRSA signatures below
     * need.
     */
    public static KeyPair par() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        return gen.generateKeyPair();
    }

    /** Certificate for dn issued by the issuer (self-signed when emissor is null), valid from inicio to fim. */
    public static X509Certificate emitir(String dn, KeyPair par, X509Certificate emissor, PrivateKey chaveEmissor,
            Date inicio, Date fim, boolean ca, String razaoSocial, String cnpj) throws Exception {
        // With emissor null the certificate names itself as issuer, and with chaveEmissor null it
        // is signed by its own private key; giving an issuer certificate and that issuer's key
        // instead chains the new certificate to it.
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        gen.setSubjectDN(new X500Principal(dn));
        gen.setIssuerDN(emissor == null ? new X500Principal(dn) : emissor.getSubjectX500Principal());
        gen.setNotBefore(inicio);
        gen.setNotAfter(fim);
        gen.setPublicKey(par.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        // Basic constraints are non-critical; ca decides whether the certificate may sign others.
        gen.addExtension(X509Extensions.BasicConstraints, false, new BasicConstraints(ca));
        // With razaoSocial given, the alternative names hold two otherName entries, razaoSocial
        // under 2.16.76.1.3.2 and cnpj under 2.16.76.1.3.3, plus localhost; cnpj must then be
        // non-null, since outro calls getBytes on it.
        if (razaoSocial != null) {
            gen.addExtension(X509Extensions.SubjectAlternativeName, false, new GeneralNames(new DERSequence(new ASN1Encodable[]{
                outro("2.16.76.1.3.2", razaoSocial), outro("2.16.76.1.3.3", cnpj),
                new GeneralName(GeneralName.dNSName, "localhost")})));
        } else {
            gen.addExtension(X509Extensions.SubjectAlternativeName, false,
                    new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
        }
        // Signs with the issuer's key when one is given, otherwise with the subject's own private
        // key.
        X509Certificate cert = gen.generate(chaveEmissor == null ? par.getPrivate() : chaveEmissor);
        // Re-decodes the DER bytes through the platform X.509 CertificateFactory, so callers
        // receive a certificate object built by that factory rather than by the generator.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(cert.getEncoded()));
    }

    /**
     * An otherName is a sequence of the OID and an explicit [0] tag wrapping the value as an octet
     * string of its ISO-8859-1 bytes; characters outside that charset are replaced during
     * getBytes.
     */
    private static GeneralName outro(String oid, String valor) {
        return new GeneralName(GeneralName.otherName, new DERSequence(new ASN1Encodable[]{
            new DERObjectIdentifier(oid), new DERTaggedObject(true, 0, new DEROctetString(valor.getBytes(StandardCharsets.ISO_8859_1)))}));
    }

    public static X509Certificate autoAssinado(String dn, KeyPair par) throws Exception {
        // Valid from one day before now to 365 days after, not a CA, and with only the localhost
        // alternative name.
        Date agora = new Date();
        return emitir(dn, par, null, null, new Date(agora.getTime() - DIA), new Date(agora.getTime() + 365 * DIA), false, null, null);
    }

    /**
     * The store holds one private-key entry under alias, protected by senha, with cadeia as its
     * chain, leaf first; load(null, null) initialises the empty store, without which setKeyEntry
     * throws.
     */
    public static KeyStore keystore(String tipo, String alias, KeyPair par, String senha, Certificate... cadeia) throws Exception {
        KeyStore ks = KeyStore.getInstance(tipo);
        ks.load(null, null);
        ks.setKeyEntry(alias, par.getPrivate(), senha.toCharArray(), cadeia);
        return ks;
    }

    /**
     * Writes the keystore under senha, replacing any existing file, and returns the same File so
     * calls can be chained.
     */
    public static File gravar(KeyStore ks, File arquivo, String senha) throws Exception {
        try (OutputStream out = new FileOutputStream(arquivo)) {
            ks.store(out, senha.toCharArray());
        }
        return arquivo;
    }

    /** Keystore holding only trusted certificates. */
    public static KeyStore confiaveis(Certificate... certs) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(null, null);
        // Aliases are cert0, cert1 and so on in argument order; InstallCertTest relies on cert0
        // naming the first certificate.
        for (int i = 0; i < certs.length; i++) {
            ks.setCertificateEntry("cert" + i, certs[i]);
        }
        return ks;
    }

    /** Server context with the given key and, when confia is not null, trusting it for client certificates. */
    public static SSLContext contexto(KeyStore chave, String senha, KeyStore confia) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // senha must be the key entry's password, the one given to keystore, or init fails.
        kmf.init(chave, senha.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(confia);
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null trust managers make SSLContext use the default trust, so only a non-null confia
        // decides which client certificates are accepted.
        ctx.init(kmf.getKeyManagers(), confia == null ? null : tmf.getTrustManagers(), null);
        return ctx;
    }

    /**
     * HTTPS server on a free port of 127.0.0.1 that requires a client certificate trusted by ctx,
     * limited to the protocols given, when any are.
     */
    public static HttpsServer servidorHttps(SSLContext ctx, String resposta, String... protocolos) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().getPort();
        // backlog 0 means the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx) {
            @Override
            public void configure(HttpsParameters params) {
                // Runs for each new connection; client authentication is required, so a handshake
                // without a certificate accepted by ctx's trust managers fails.
                SSLParameters p = ctx.getDefaultSSLParameters();
                p.setNeedClientAuth(true);
                // With no protocols given, the context's default list stays in force.
                if (protocolos.length > 0) {
                    p.setProtocols(protocolos);
                }
                params.setSSLParameters(p);
            }
        });
        // With resposta null no handler is registered.
        if (resposta != null) {
            server.createContext("/", troca -> {
                // The body is resposta, a space and the client certificate's subject, for example
                // "ola CN=Cliente", encoded as UTF-8.
                byte[] corpo = (resposta + " " + ((com.sun.net.httpserver.HttpsExchange) troca).getSSLSession().getPeerPrincipal().getName()).getBytes(StandardCharsets.UTF_8);
                // Sending the exact byte length makes the response fixed-length rather than
                // chunked.
                troca.sendResponseHeaders(200, corpo.length);
                troca.getResponseBody().write(corpo);
                troca.close();
            });
        }
        // The server is already serving when returned; callers stop it with stop.
        server.start();
        return server;
    }
}
