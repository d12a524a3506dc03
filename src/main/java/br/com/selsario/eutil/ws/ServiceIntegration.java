package br.com.selsario.eutil.ws;

import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.eutil.ws.excecoes.ExcecaoServico;

import javax.xml.namespace.QName;

/**
 * Envio must implement br.com.selsario.eutil.Validavel, the one in the eutil package;
 * ServiceClient is the type getService returns.
 */
public interface ServiceIntegration<ServiceClient, ServiceClientHeader, ServiceClientBody, Envio extends br.com.selsario.eutil.Validavel, Retorno>
        extends AutoCloseable {

    public String getNameSpace();

    public String getName();

    /**
     * versão tls para fazer gerenciamento do servidor caso o protocolo seja adptado
     * 
     * @return
     */
    public String getTlsVersion();
    
    public Seguranca getSeguranca();

    /**
     * classe tratadora da integração
     * 
     * @return
     */
    public Class getServiceClient();

    /**
     * retorna um tipo de servico client
     * 
     * @param token           - token de autenticação
     * @param urlService      - url com a path do servico
     * @return ServiceClient  - ponto de acesso de metodos o servico
     * @throws ExcecaoServico - caso exista problema com integração
     */
    public ServiceClient getService(Token token,
                                    String urlService) throws ExcecaoServico;
    
    /**
     * retorna um qname
     * @return
     */
    default QName getQName() {
        // Built fresh on each call from getNameSpace and getName.
        return new QName(getNameSpace(), getName());
    }

    @Override
    default void close() {
         // Called by try-with-resources; trust is removed only when a Seguranca has been set,
         // which the getService implementations do first.
         if (getSeguranca() != null) {
            getSeguranca().removerTrust();
         }
    }

     /**
     * instancia um tipo de head client
     * 
     * @return
     */
    public ServiceClientHeader getHeader();

    /**
     * instancia um tipo de body com informações preenchidas
     * 
     * @return
     */
    public ServiceClientBody getBody(Envio envio);
    
    
}
