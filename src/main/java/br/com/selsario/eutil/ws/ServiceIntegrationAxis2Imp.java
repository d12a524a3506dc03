/*
 * Builds an Axis2-style service client by reflection: getService calls the client class's public
 * constructor that takes one String, passing it the URL, then authenticates through a Seguranca
 * made from the token and the TLS version.
 */
package br.com.selsario.eutil.ws;

import br.com.selsario.eutil.ErroCertificadoNull;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.eutil.ws.excecoes.ExcecaoServico;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;


public abstract class ServiceIntegrationAxis2Imp<T,ServiceClientHeader,ServiceClientBody,Envio,Retorno> extends ServiceIntegrationImp{

    public ServiceIntegrationAxis2Imp(String nameSpace ,String name, String tlsVersion, Class serviceClient) {
        super("", "",  tlsVersion, serviceClient);
    }
   

    @Override
    public T getService(Token token,String url) throws ExcecaoServico {
        try {
            Constructor<T> constructorClient = getServiceClient().getConstructor(String.class);

            // Seguranca is stored before the client is built, so close() can still call
            // removerTrust when construction or authentication fails.
            setSeguranca(new Seguranca(token, getTlsVersion()));
            // instanciando o cliente do serviço
            
            T instance = constructorClient.newInstance(url);
            getSeguranca().autenticar();

            return instance;
        } catch (ExceptionInInitializerError | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InstantiationException | CertificateException | ErroCertificadoNull | IOException | InvocationTargetException | KeyManagementException | KeyStoreException | NoSuchAlgorithmException | SecurityException e) {
            throw new ExcecaoServico(e.getMessage(), e);
        }
    }
    
    
}
