package br.com.selsario.eutil.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/** A caller's service endpoint interface; Eco.wsdl beside it describes the service. */
@WebService(name = "Eco", targetNamespace = "http://eco.teste/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface Eco {

    @WebMethod
    String ecoar(@WebParam(name = "texto", partName = "texto") String texto);
}
