/*
 * Creates a JAX-WS port for a service: getService loads the WSDL as a classpath resource, builds a
 * Service from it and the QName, takes the port for the client interface and authenticates it.
 */
package br.com.selsario.eutil.ws;

import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.eutil.ws.excecoes.ExcecaoServico;

import java.io.IOException;
import java.net.URL;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.xml.ws.Service;

import org.jsslutils.sslcontext.SSLContextFactory.SSLContextFactoryException;

public abstract class ServiceIntegrationJavaxImp<ServiceClient,ServiceClientHeader,ServiceClientBody,Envio,Retorno> extends ServiceIntegrationImp{

    public ServiceIntegrationJavaxImp(String nameSpace ,String name, String tlsVersion, Class serviceClient) {
        super(nameSpace, name,  tlsVersion, serviceClient);
    }
   

    @Override
    public ServiceClient getService(Token token,String url) throws ExcecaoServico {
        try {
        setSeguranca(new Seguranca(token, getTlsVersion()));
            // instanciando o cliente do serviço
            
            URL filePath = getServiceClient().getResource(url);

            
                        
            // referenciando o serviço
            Service serviceJavax = Service.create(filePath, getQName());

            // pegando a porta para acessar o serviço
            ServiceClient port = (ServiceClient) serviceJavax.getPort(getServiceClient());

            // Authentication is applied to the port only after it exists, using the same token
            // given to Seguranca.
            getSeguranca().autenticar(port,token);

            return port;
        } catch (NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | SSLContextFactoryException e) {
            throw new ExcecaoServico(e.getMessage(), e);
        }
    }
    
    
}
