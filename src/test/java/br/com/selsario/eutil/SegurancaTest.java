/*
 * Tests Seguranca's two jobs: signing XML with a Token's key and setting up client-authenticated
 * HTTPS. preparar makes a self-signed client key in a PKCS12 file loaded as the Token, an HTTPS
 * server on loopback that demands a client certificate and trusts only that one, and a JKS
 * truststore holding the server's certificate. Signing tests parse the output and check every
 * signature with the JDK XML signature API, including the reference URIs and the certificate in
 * KeyInfo. The truststore path and password are static settings on Seguranca, so each connection
 * test sets them before building a Seguranca.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpsServer;

class SegurancaTest {

    @TempDir
    static File dir;

    /**
     * Shared by all tests and built once in preparar.
     */
    static Token token;
    static X509Certificate certCliente;
    static HttpsServer servidor;
    static File truststore;

    /** A client token, and an HTTPS server that requires it and whose certificate the truststore holds. */
    @BeforeAll
    static void preparar() throws Exception {
        KeyPair cliente = Certificados.par();
        certCliente = Certificados.autoAssinado("CN=Cliente", cliente);
        // Store and key password are both 1234, the password Token is given.
        File pfx = Certificados.gravar(Certificados.keystore("PKCS12", "cliente", cliente, "1234", certCliente), new File(dir, "cliente.pfx"), "1234");
        token = new Token(pfx.getPath(), "1234");

        KeyPair srv = Certificados.par();
        X509Certificate certServidor = Certificados.autoAssinado("CN=localhost", srv);
        // The server replies ola followed by the client's subject and rejects handshakes that lack
        // the client certificate.
        servidor = Certificados.servidorHttps(Certificados.contexto(Certificados.keystore("PKCS12", "srv", srv, "s", certServidor), "s",
                Certificados.confiaveis(certCliente)), "ola");
        // Holding the server certificate lets the client trust the self-signed server.
        truststore = Certificados.gravar(Certificados.confiaveis(certServidor), new File(dir, "trust.jks"), "trust");
    }

    @AfterAll
    static void parar() {
        // Stops at once, without waiting for open exchanges.
        servidor.stop(0);
    }

    private static String url() {
        return "https://localhost:" + servidor.getAddress().getPort() + "/";
    }

    /**
     * Commons HttpClient with no SSL settings of its own, so whether it passes the server's checks
     * depends on what autenticar set up; returns status and body, for example "200 ola
     * CN=Cliente".
     */
    static String get(String url) throws IOException {
        GetMethod get = new GetMethod(url);
        try {
            int status = new HttpClient().executeMethod(get);
            return status + " " + get.getResponseBodyAsString();
        } finally {
            // Releases the connection even when the request or reading fails.
            get.releaseConnection();
        }
    }

    private static Document ler(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed to find Signature elements by the XML signature namespace.
        f.setNamespaceAware(true);
        // Parses the text as UTF-8 bytes, so an XML declaration naming another encoding must be
        // stripped first.
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** Validates every signature with the certificate's key and returns the reference URIs. */
    private static String validar(Document doc, String tagId, String atributoId, X509Certificate cert) throws Exception {
        // Registers the named attribute as an ID on each tagId element so references like #CTe1
        // resolve during validation; with tagId null no element is marked.
        NodeList ids = doc.getElementsByTagName(tagId);
        for (int i = 0; tagId != null && i < ids.getLength(); i++) {
            ((Element) ids.item(i)).setIdAttribute(atributoId, true);
        }
        StringBuilder uris = new StringBuilder();
        NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        for (int i = 0; i < assinaturas.getLength(); i++) {
            // Validates with the given certificate's public key, so a signature made with any
            // other key fails the assertion.
            DOMValidateContext ctx = new DOMValidateContext(cert.getPublicKey(), assinaturas.item(i));
            ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            XMLSignature assinatura = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx);
            assertTrue(assinatura.validate(ctx));
            // The first KeyInfo item must be X509Data whose first entry is the signer certificate
            // itself.
            X509Data dados = (X509Data) assinatura.getKeyInfo().getContent().get(0);
            assertEquals(cert, dados.getContent().get(0));
            // Collects each signature's first reference URI followed by a semicolon.
            uris.append(((Reference) assinatura.getSignedInfo().getReferences().get(0)).getURI()).append(';');
        }
        return uris.toString();
    }

    @Test
    void assinaCadaTagRaizReferenciandoOIdDoPai() throws Exception {
        String xml = "<enviCTe><CTe><infCte Id=\"CTe1\"><n>1</n></infCte></CTe><CTe><infCte Id=\"CTe2\"><n>ç</n></infCte></CTe></enviCTe>";

        // Each infCte is signed and its signature is placed inside the enclosing CTe.
        Document assinado = ler(Seguranca.assinar(xml, "infCte", "CTe", token, "UTF-8"));

        assertEquals(2, assinado.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").getLength());
        assertEquals("#CTe1;#CTe2;", validar(assinado, "infCte", "Id", certCliente));
        for (int i = 0; i < 2; i++) {
            assertEquals("CTe", assinado.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(i).getParentNode().getNodeName());
        }
    }

    @Test
    void documentoCujaRaizEATagRaizEAssinadoNaRaizComOCharsetDado() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">"
                + "<infCte Id=\"CTe35\"><xNome>Transportes São João</xNome></infCte></CTe>";

        // The last argument is the charset of the returned text, and the accented name must come
        // back unchanged.
        String assinado = Seguranca.assinar(xml, "infCte", "CTe", token, "ISO-8859-1");

        assertTrue(assinado.contains("Transportes São João"));
        // Drops the ISO-8859-1 declaration because ler parses UTF-8 bytes.
        Document doc = ler(assinado.substring(assinado.indexOf("?>") + 2));
        assertEquals("#CTe35;", validar(doc, "infCte", "Id", certCliente));
        // When the root is itself the parent tag, the signature goes directly under the root.
        assertEquals(doc.getDocumentElement(), doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0).getParentNode());
    }

    @Test
    void assinaturaSemPaiTagIdComAtributoIDEComCertificadoVencido() throws Exception {
        // With no tag id the signature's reference URI is empty, so validar returns just a
        // semicolon; a null charset is accepted.
        Document semId = ler(Seguranca.assinar("<envEvento><evento><det>x</det></evento></envEvento>", null, "evento", token, null));
        assertEquals(";", validar(semId, null, null, certCliente));
        // The ID attribute may be upper case; validar must be given the same name.
        Document comID = ler(Seguranca.assinar("<lote><NFe><inf ID=\"N9\">y</inf></NFe></lote>", "inf", "NFe", token, "UTF-8"));
        assertEquals("#N9;", validar(comID, "inf", "ID", certCliente));

        KeyPair par = Certificados.par();
        Date agora = new Date();
        // The certificate ended 3.5 days ago (3 × DIA + DIA/2), and the message is expected to
        // report -3 days, so the half day does not count.
        X509Certificate vencido = Certificados.emitir("CN=Vencido", par, null, null, new Date(agora.getTime() - 30 * Certificados.DIA),
                new Date(agora.getTime() - 3 * Certificados.DIA - Certificados.DIA / 2), false, null, null);
        File pfx = Certificados.gravar(Certificados.keystore("PKCS12", "v", par, "1234", vencido), new File(dir, "vencido.pfx"), "1234");
        Exception erro = assertThrows(Exception.class,
                () -> Seguranca.assinar("<lote><NFe><inf Id=\"N1\"/></NFe></lote>", "inf", "NFe", new Token(pfx.getPath(), "1234"), "UTF-8"));
        assertEquals("Atenção seu certificado digital expirou a -3 dias.", erro.getMessage());
    }

    @Test
    void autenticarApresentaOTokenAteRemoverTrust() throws Exception {
        // The static truststore settings must be in place before autenticar.
        Seguranca.setTsPath(truststore.getPath());
        Seguranca.setTsPass("trust");
        Seguranca seguranca = new Seguranca(token);

        // After autenticar, a plain HttpClient request passes the server's client-certificate
        // check.
        seguranca.autenticar();
        try {
            assertEquals("200 ola CN=Cliente", get(url()));
        } finally {
            // removerTrust runs in finally so a failed assertion does not leave the settings in
            // place for other tests.
            seguranca.removerTrust();
        }
        // Once removed, the same request fails with IOException.
        assertThrows(IOException.class, () -> get(url()));
    }

    @Test
    void obterSSLContextPassaNoMesmoServidor() throws Exception {
        Seguranca.setTsPath(truststore.getPath());
        Seguranca.setTsPass("trust");
        HttpsURLConnection con = (HttpsURLConnection) new URL(url()).openConnection();
        // The context carries the token's key and the truststore; this instance is built with the
        // TLSv1.3 argument and used for this connection only.
        con.setSSLSocketFactory(new Seguranca(token, "TLSv1.3").obterSSLContext().getSocketFactory());
        try (InputStream in = con.getInputStream()) {
            // HttpsURLConnection yields just the body, without the status prefix that get adds.
            assertEquals("ola CN=Cliente", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void truststoreAusenteOuIlegivelChegaAoChamador() {
        Seguranca.setTsPath(new File(dir, "nao-existe.jks").getPath());
        Seguranca.setTsPass("trust");
        // A missing truststore file surfaces as ErroCertificadoNull.
        assertThrows(ErroCertificadoNull.class, () -> new Seguranca(token).autenticar());
        Seguranca.setTsPath(truststore.getPath());
        Seguranca.setTsPass("errada");
        // A wrong truststore password surfaces as IOException, the failure KeyStore.load reports
        // for it.
        assertThrows(IOException.class, () -> new Seguranca(token).autenticar());
    }
}
