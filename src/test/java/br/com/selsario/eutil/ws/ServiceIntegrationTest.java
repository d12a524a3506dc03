/*
 * Stands up a local HTTPS server that trusts the client's certificate and serves the Eco endpoint.
 * It then checks that both the JAX-WS and the Axis2 integration bases reach that endpoint with the
 * client Token over TLSv1.3. preparar writes a client PKCS12 keystore and a truststore to the temp
 * folder and points Seguranca at the truststore; both tests read this shared static state. The
 * JAX-WS test also shows that a wrong truststore password raises ExcecaoServico. The Axis2 test
 * shows that close cuts off a built client and that a class which is not a client cannot be built.
 */
package br.com.selsario.eutil.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.selsario.eutil.Certificados;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.eutil.ws.excecoes.ExcecaoServico;

import java.io.File;
import java.io.IOException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;

import javax.jws.WebService;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Endpoint;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpsServer;

class ServiceIntegrationTest {

    @TempDir
    static File dir;

    /**
     * The client certificate from cliente.pfx with password 1234, passed to each getService call.
     */
    static Token token;
    static HttpsServer servidor;
    static Endpoint endpoint;

    /**
     * The server side of Eco, published at /eco; it returns the input prefixed with "eco: ".
     */
    @WebService(endpointInterface = "br.com.selsario.eutil.ws.Eco", serviceName = "EcoService", portName = "EcoPort",
            targetNamespace = "http://eco.teste/")
    public static class EcoImpl implements Eco {
        @Override
        public String ecoar(String texto) {
            return "eco: " + texto;
        }
    }

    /** The caller's JAX-WS integration. */
    static class EcoIntegracao extends ServiceIntegrationJavaxImp<Eco, Object, Object, br.com.selsario.eutil.Validavel, String> {
        /**
         * Passes the namespace, service name and TLS version; the namespace and EcoService match
         * the endpoint's annotations.
         */
        EcoIntegracao() {
            super("http://eco.teste/", "EcoService", "TLSv1.3", Eco.class);
        }

        /**
         * The tests only call getService, so header and body are left null.
         */
        @Override
        public Object getHeader() {
            return null;
        }

        @Override
        public Object getBody(br.com.selsario.eutil.Validavel envio) {
            return null;
        }
    }

    /**
     * The caller's Axis2 client, shaped as wsdl2java makes it: built from the URL, its ServiceClient
     * loads Axis2's default configuration and calls the RPC operation ecoar.
     */
    public static class EcoStub extends Stub {
        public EcoStub(String url) throws AxisFault {
            _serviceClient = new ServiceClient(null, null);
            _serviceClient.getOptions().setTo(new EndpointReference(url));
        }

        public String ecoar(String texto) throws AxisFault {
            OMFactory fabrica = OMAbstractFactory.getOMFactory();
            OMElement operacao = fabrica.createOMElement("ecoar", fabrica.createOMNamespace("http://eco.teste/", "eco"));
            fabrica.createOMElement("texto", null, operacao).setText(texto);
            // Sends the operation element and returns the text of the first child of the reply.
            return _serviceClient.sendReceive(operacao).getFirstElement().getText();
        }
    }

    static class Axis2Integracao<T> extends ServiceIntegrationAxis2Imp<T, Object, Object, br.com.selsario.eutil.Validavel, String> {
        Axis2Integracao(Class<T> cliente) {
            super("urn:x", "x", "TLSv1.3", cliente);
        }

        @Override
        public Object getHeader() {
            return null;
        }

        @Override
        public Object getBody(br.com.selsario.eutil.Validavel envio) {
            return null;
        }
    }

    @BeforeAll
    static void preparar() throws Exception {
        KeyPair cliente = Certificados.par();
        // A self-signed client certificate; the server's trust set is built from it.
        X509Certificate certCliente = Certificados.autoAssinado("CN=Cliente WS", cliente);
        token = new Token(Certificados.gravar(Certificados.keystore("PKCS12", "c", cliente, "1234", certCliente),
                new File(dir, "cliente.pfx"), "1234").getPath(), "1234");
        KeyPair srv = Certificados.par();
        X509Certificate certServidor = Certificados.autoAssinado("CN=localhost", srv);
        // An HTTPS server context built from the server keystore (password s) and a trust set
        // holding the client's certificate, limited to TLSv1.3.
        servidor = Certificados.servidorHttps(Certificados.contexto(Certificados.keystore("PKCS12", "s", srv, "s", certServidor), "s",
                Certificados.confiaveis(certCliente)), null, "TLSv1.3");
        endpoint = Endpoint.create(new EcoImpl());
        // Publishing on the server's /eco context means the endpoint uses that server's TLS setup.
        endpoint.publish(servidor.createContext("/eco"));
        // The client trusts the server's certificate through trust.jks; Seguranca is static, so
        // this setting holds for both tests.
        Seguranca.setTsPath(Certificados.gravar(Certificados.confiaveis(certServidor), new File(dir, "trust.jks"), "trust").getPath());
        Seguranca.setTsPass("trust");
    }

    @AfterAll
    static void parar() {
        endpoint.stop();
        servidor.stop(0);
    }

    @Test
    void portaJaxWsAutenticadaComOTokenNaVersaoTlsDada() throws Exception {
        try (EcoIntegracao integracao = new EcoIntegracao()) {
            // After the port is built, its address is pointed at the test server's randomly chosen
            // port.
            Eco porta = (Eco) integracao.getService(token, "Eco.wsdl");
            ((BindingProvider) porta).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                    "https://localhost:" + servidor.getAddress().getPort() + "/eco");

            assertEquals("eco: CT-e", porta.ecoar("CT-e"));
        }
        // a truststore that cannot be read fails the call instead of leaving the port unauthenticated
        Seguranca.setTsPass("errada");
        try (EcoIntegracao integracao = new EcoIntegracao()) {
            assertThrows(ExcecaoServico.class, () -> integracao.getService(token, "Eco.wsdl"));
        } finally {
            // Restores the password even if the assertion fails, since the other test reads the
            // same static setting.
            Seguranca.setTsPass("trust");
        }
    }

    @Test
    void clienteAxis2ConstruidoPelaUrlEAutenticadoNaVersaoTlsDada() throws Exception {
        String url = "https://localhost:" + servidor.getAddress().getPort() + "/eco";
        Axis2Integracao<EcoStub> integracao = new Axis2Integracao<>(EcoStub.class);
        EcoStub cliente = integracao.getService(token, url);

        assertEquals("eco: CT-e", cliente.ecoar("CT-e"));
        integracao.close();
        // AxisFault is an IOException, so this shows that the stub's calls fail once the
        // integration is closed.
        assertThrows(IOException.class, () -> cliente.ecoar("CT-e"));

        // Object has no constructor that takes a URL, so building it fails with ExcecaoServico.
        assertThrows(ExcecaoServico.class, () -> new Axis2Integracao<>(Object.class).getService(token, url));
    }
}
