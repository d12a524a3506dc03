/*
 * Sets up client TLS with the digital certificate held in a Token, and signs XML with that same
 * certificate. Each connection setup loads a JKS truststore from the static path and password,
 * joins it with the token's keystore in an X509SSLContextFactory for this instance's TLS version,
 * and then takes one of three routes: it registers the context as commons-httpclient's global
 * https protocol, returns it, or puts its socket factory on a JAX-WS port. Signing builds an
 * enveloped XML-DSig over the element named by its Id or ID attribute and attaches it to the
 * matching tagRaiz element; the static assinar parses a string, signs each tagRaiz and serializes
 * the result.
 */
package br.com.selsario.eutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.BindingProvider;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsslutils.extra.apachehttpclient.SslContextedSecureProtocolSocketFactory;
import org.jsslutils.sslcontext.SSLContextFactory;
import org.jsslutils.sslcontext.SSLContextFactory.SSLContextFactoryException;
import org.jsslutils.sslcontext.X509SSLContextFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Seguranca  {

  private final static Logger LOG = LogManager.getLogger(Seguranca.class);
  /**
   * These are static, so one truststore serves every instance and thread; both must be set before
   * any connection setup, since a null password fails on toCharArray().
   */
  private static String tsPath;
  private static String tsPass;
  private Token token;
  /**
   * TLS protocol name passed to buildSSLContext; only the two-argument constructor replaces
   * TLSv1.2.
   */
  private String versaoTLS="TLSv1.2";

  public Seguranca(Token token) {
    this.token = token;
  }
  
  public Seguranca(Token token,String versaoTLS) {
    this.token = token;
    this.versaoTLS = versaoTLS;
  }

  public static String getTsPass() {
    return tsPass;
  }

  public static void setTsPass(String tsPass) {
    Seguranca.tsPass = tsPass;
  }

  public static String getTsPath() {
    return tsPath;
  }

  public static void setTsPath(String tsPath) {
    Seguranca.tsPath = tsPath;
  }

  public Token getToken() {
    return token;
  }

  public void setToken(Token token) {
    this.token = token;
  }

  public void autenticar() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, KeyManagementException, ErroCertificadoNull {
    setProperties(token);
  }

  public void autenticar(boolean oldWay) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, KeyManagementException, ErroCertificadoNull {
    setPropertiesOld(token);
  }

  public void autenticar(String endPoint) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, KeyManagementException, ErroCertificadoNull {
    setProperties(token);
  }

  /**
   * Writes process-wide javax.net.ssl system properties, so they reach the whole JVM, not only
   * this object. The keystore path is written only when the type is exactly the lowercase string
   * pkcs12; for any other type a previously set path stays in place. A token with a null keystore
   * fails here with a NullPointerException.
   */
  private void setPropertiesOld(Token token) throws ErroCertificadoNull {
    System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
    System.setProperty("javax.net.ssl.keyStoreType", token.getKeyStore().getType());
    if (token.getKeyStore().getType().equals("pkcs12")) {
      System.setProperty("javax.net.ssl.keyStore", token.getTokenPath());
    }
    System.setProperty("javax.net.ssl.keyStorePassword", token.getTokenPass());
    System.setProperty("javax.net.ssl.trustStoreType", "JKS");
  }

  /**
   * Each failure is logged and reaches the caller, since "https" is then left unregistered. A null
   * truststore path or password ends in a NullPointerException, which reaches the caller as a
   * KeyManagementException together with a failure to build the SSL context.
   */
  private void setProperties(Token token) throws ErroCertificadoNull, CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, KeyManagementException {
    FileInputStream fis = null;
    File file = null;
    try {
      KeyStore ks;
      // doKeyStore() is called before getKeyStore() is read for the context factory below; keep
      // that order.
      token.doKeyStore();
      ks = KeyStore.getInstance("JKS");
      char password[] = getTsPass().toCharArray();
      try {
        file = new File(getTsPath());
        // A missing truststore file is reported as ErroCertificadoNull before any stream is
        // opened.
        if (!file.exists()) {
          LOG.error("Keystore nullo.");
          throw new ErroCertificadoNull();
        }
        fis = new FileInputStream(getTsPath());
        ks.load(fis, password);
      } finally {

        if (fis != null) {
          fis.close();
        }
      }

      LOG.debug("this.versaoTLS="+this.versaoTLS);
      LOG.debug("token.isSslKeystore()="+token.isSslKeystore());
      LOG.debug("token.getKeyStore()="+token.getKeyStore());
      
      // The JKS truststore is handed over only when isSslKeystore() is true; otherwise null is
      // passed, and only the token's keystore and password go into the factory.
      X509SSLContextFactory sslContextFactory = new X509SSLContextFactory(
              token.getKeyStore(),
              token.getTokenPass(),
              token.isSslKeystore() ? ks : null);
      
      SSLContext sslClientContext = sslContextFactory.buildSSLContext(this.versaoTLS);
      // Registra o protocolo https do commons-httpclient com o contexto SSL do certificado
      SslContextedSecureProtocolSocketFactory secureProtocolSocketFactory = new SslContextedSecureProtocolSocketFactory(sslClientContext);
      // registerProtocol replaces the https entry in commons-httpclient's static registry, so
      // later https lookups anywhere in the JVM get this certificate-bearing factory, with 443 as
      // the default port, until removerTrust() runs.
      Protocol.registerProtocol("https", new Protocol("https", secureProtocolSocketFactory, 443));

    } catch (CertificateException | NoSuchAlgorithmException | IOException | KeyStoreException ex) {
      LOG.error(ex,ex);
      throw ex;
    } catch (SSLContextFactory.SSLContextFactoryException | NullPointerException ex) {
      LOG.error(ex,ex);
      throw new KeyManagementException(ex);
    }

  }

  public void removerTrust() {

    // Removes the global https entry that setProperties registered, so later lookups no longer
    // find that factory.
    Protocol.unregisterProtocol("https");
  }

  /**
   * i selects both the i-th paiTagId element, whose Id or ID attribute the reference points to,
   * and the i-th tagRaiz below the root, which receives the Signature as its last child. The token
   * must be set and its day count not negative.
   */
  public void assinar(Document doc, int i, String paiTagId, String tagRaiz) throws Exception {
    XMLSignatureFactory fac = null;
    ArrayList transformList = null;
    TransformParameterSpec tps = null;
    Transform envelopedTransform = null;
    Transform c14NTransform = null;
    KeyStore.PrivateKeyEntry pkEntry = null;
    PrivateKey privateKey = null;
    X509Certificate cert = null;
    KeyInfoFactory kif = null;
    List x509Content = null;
    KeyInfo ki = null;
    NodeList elements = null;
    Element el = null;
    Reference ref = null;
    SignedInfo si = null;
    XMLSignature signature = null;
    Node nod = null;
    DOMSignContext dsc = null;

    try {
      fac = XMLSignatureFactory.getInstance("DOM");

      transformList = new ArrayList();
      envelopedTransform = fac.newTransform(Transform.ENVELOPED, tps);
      c14NTransform = fac.newTransform(CanonicalizationMethod.INCLUSIVE, tps);
      transformList.add(envelopedTransform);
      transformList.add(c14NTransform);

      if (token == null) {
        throw new Exception("Não foi possivel acessar o certificado!");
      }
      if (token.getDiasVencimento() < 0) {
        throw new Exception("Atenção seu certificado digital expirou a " + token.getDiasVencimento() + " dias.");
      }

      pkEntry = token.getPkEntry();
      // The private key signs and the certificate from pkEntry goes into KeyInfo, so the two must
      // form one pair for a verifier to accept the signature.
      privateKey = token.getPrivateKey();

      cert = (X509Certificate) pkEntry.getCertificate();
      kif = fac.getKeyInfoFactory();

      x509Content = new ArrayList();
      x509Content.add(cert);
      X509Data xd = kif.newX509Data(x509Content);
      ki = kif.newKeyInfo(Collections.singletonList(xd));

      String id = "";
      if (paiTagId != null) {
        elements = doc.getElementsByTagName(paiTagId);
        // The i-th paiTagId element must exist; if there are fewer of them than tagRaiz elements,
        // el is null and getAttribute throws a NullPointerException.
        el = (Element) elements.item(i);
        id = el.getAttribute("Id");
        // DOM returns an empty string, not null, for a missing attribute, so a present Id is
        // declared an XML ID, which lets the #id reference resolve during signing.
        if (id != null && !id.isEmpty()) {
          el.setIdAttribute("Id", true);
        }
        // Falls back to an upper-case ID attribute; if neither attribute exists, setIdAttribute
        // raises a DOMException.
        if (id.equals("")) {
          el.setIdAttribute("ID", true);
          id = el.getAttribute("ID");
        }
      }

      // An empty id gives the URI "", which in XML-DSig covers the whole document; for example
      // Id="A1" gives "#A1". A null paiTagId always takes the empty form.
      ref = fac.newReference(id.equals("") ? "" : "#" + id, fac.newDigestMethod(DigestMethod.SHA1, null), transformList, null, null);

      /*Cria um objeto SignedInfo, que é a parte que estará assinada.*/
      si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null), fac.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));
      signature = fac.newXMLSignature(si, ki);
      // Element.getElementsByTagName leaves out the root itself, while the static caller counts
      // with Document.getElementsByTagName, which includes it; so if tagRaiz names the root, the
      // count is 1, nod is null and the signature goes under the root.
      nod = doc.getDocumentElement().getElementsByTagName(tagRaiz).item(i);
      if (nod != null) {
        dsc = new DOMSignContext(privateKey, doc.getDocumentElement().getElementsByTagName(tagRaiz).item(i));
      } else {
        dsc = new DOMSignContext(privateKey, doc.getDocumentElement());
      }
      signature.sign(dsc);
    } finally {
      fac = null;
      transformList = null;
      tps = null;
      envelopedTransform = null;
      c14NTransform = null;
      pkEntry = null;
      privateKey = null;
      cert = null;
      kif = null;
      x509Content = null;
      ki = null;
      elements = null;
      el = null;
      ref = null;
      si = null;
      signature = null;
      nod = null;
      dsc = null;
    }
  }

  /**
   * Parses the XML, signs each tagRaiz element in document order and serializes the result.
   * charset turns the input into bytes and the serialized result back into text.
   */
  public static String assinar(String xml, String paiTagId, String tagRaiz, Token token, String charset) throws Exception {
    DocumentBuilderFactory factory = null;
    Document doc = null;
    ByteArrayInputStream bais = null;
    DOMSource doms = null;
    StreamResult result = null;
    byte[] bytes;
    String retorno;
    ByteArrayOutputStream os = null;
    TransformerFactory tf = null;
    Transformer trans = null;
    Seguranca seguranca=null;
    try {
      seguranca = new Seguranca(token);
      
      factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);

      // Trimming removes leading whitespace, which the parser rejects before an XML declaration.
      xml = xml.trim();

      if (charset != null && !charset.trim().equals("")) {
        bytes = xml.getBytes(charset);
      } else {
        bytes = xml.getBytes();
      }
      bais = new ByteArrayInputStream(bytes);
      doc = factory.newDocumentBuilder().parse(bais);

      // The count is read again on each pass; a count of zero signs nothing and returns the input
      // reserialized.
      for (int i = 0; i < doc.getElementsByTagName(tagRaiz).getLength(); i++) {
        seguranca.assinar(doc, i, paiTagId, tagRaiz);
      }
      os = new ByteArrayOutputStream();
      tf = TransformerFactory.newInstance();
      trans = tf.newTransformer();
      doms = new DOMSource(doc);
      result = new StreamResult(os);
      trans.transform(doms, result);
      // Decodes with charset, or the platform default when none is given.
      retorno = charset != null && !charset.trim().equals("") ? os.toString(charset) : os.toString();

    } finally {
      if (result != null) {
        if (result.getOutputStream() != null) {
          result.getOutputStream().flush();
          result.getOutputStream().close();
        }
        result = null;
      }
      if (bais != null) {
        bais.close();
      }
      if (os != null) {
        os.flush();
        os.close();
      }
      seguranca=null;
      factory = null;
      bais = null;
      os = null;
      doc = null;
      doms = null;
      tf = null;
      trans = null;
    }
    return retorno;
  }

  /**
   * Builds the context the same way as setProperties, but with no file check, logging or global
   * registration, so a missing file surfaces as FileNotFoundException and an unset static path or
   * password as NullPointerException.
   */
  public SSLContext obterSSLContext() throws NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException, SSLContextFactoryException {
    token.doKeyStore();
    KeyStore ks = KeyStore.getInstance("JKS");
    char password[] = getTsPass().toCharArray();
    try (FileInputStream fis = new FileInputStream(getTsPath())) {
      ks.load(fis, password);
    }
    X509SSLContextFactory sslContextFactory = new X509SSLContextFactory(
            token.getKeyStore(),
            token.getTokenPass(),
            token.isSslKeystore() ? ks : null);
    return sslContextFactory.buildSSLContext(this.versaoTLS);
  }

  /**
   * Uses the token passed in, not the field, and builds a fresh context on each call.
   */
  private SSLSocketFactory obterSocketFactory(Token token) throws NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException, SSLContextFactoryException {
    token.doKeyStore();
    KeyStore ks = KeyStore.getInstance("JKS");
    char password[] = getTsPass().toCharArray();
    try (FileInputStream fis = new FileInputStream(getTsPath())) {
      ks.load(fis, password);
    }
    X509SSLContextFactory sslContextFactory = new X509SSLContextFactory(
            token.getKeyStore(),
            token.getTokenPass(),
            token.isSslKeystore() ? ks : null);
    SSLContext sslClientContext = sslContextFactory.buildSSLContext(this.versaoTLS);
    return sslClientContext.getSocketFactory();
  }

  public void autenticar(Object service, Token token) throws NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException, SSLContextFactoryException {
    try {
      // If service is not a BindingProvider, the ClassCastException escapes uncaught.
      BindingProvider bindingProvider = (BindingProvider) service;
      // The request context belongs to this one port object, so only calls made through it use
      // this socket factory; the key is the JAX-WS reference implementation's property name.
      bindingProvider.getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", obterSocketFactory(token));
    } catch (NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | SSLContextFactoryException e) {
      LOG.error(e,e);
      // Without the socket factory the port would go on unauthenticated, so the caller is told.
      throw e;
    }
  }

}
