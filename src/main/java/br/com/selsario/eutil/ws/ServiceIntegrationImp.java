/*
 * Holds the fixed settings the service integrations share, namely namespace, name, TLS version and
 * client class, plus the one mutable Seguranca that getService sets and the interface's close()
 * reads.
 */
package br.com.selsario.eutil.ws;

import br.com.selsario.eutil.Seguranca;

public abstract class ServiceIntegrationImp<ServiceClient, ServiceClientHeader, ServiceClientBody, Envio, Retorno> implements ServiceIntegration {

    private final String nameSpace;
    private final String name;
    private final String tlsVersion;
    private final Class serviceClient;
    /**
     * Null until a subclass's getService sets it; each call replaces it, so close() removes trust
     * only for the latest one and does nothing while it is null.
     */
    private Seguranca seguranca;


    public ServiceIntegrationImp(String nameSpace, String name, String tlsVersion, Class<ServiceClient> serviceClient) {
        this.nameSpace = nameSpace;
        this.name = name;
        this.tlsVersion = tlsVersion;
        this.serviceClient = serviceClient;       
    }

 
    @Override
    public String getNameSpace() {
        return nameSpace;
    }

    
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTlsVersion() {
        return tlsVersion;
    }


    @Override
    public Class getServiceClient() {
        return serviceClient;
    }

    
    @Override
    public Seguranca getSeguranca() {
        return seguranca;
    }

    public void setSeguranca(Seguranca seguranca) {
        this.seguranca = seguranca;
    }

    
}
