package br.com.selsario.filetransfer.transport;

import br.com.selsario.eutil.excessoes.ExcecaoTransportFile;
import br.com.selsario.filetransfer.config.Config;

/**
 * Each implementation handles one protocol, named by getProtocolo(); TransportFactory looks an
 * implementation up by that name.
 */
public interface Transport {
	
	/**
	 * @return Retorna o nome do protocolo
	 * @throws ExcecaoTransportFile
	 */
	public String getProtocolo() throws ExcecaoTransportFile;
	
	/**
	 * @param config
	 * @throws ExcecaoTransportFile
	 */
	public void put(Config config) throws ExcecaoTransportFile;
	
	/**
	 * @param config
	 * @throws ExcecaoTransportFile
	 */
	public void get(Config config) throws ExcecaoTransportFile;
	
	/**
	 * @param config
	 * @throws ExcecaoTransportFile
	 */
	public boolean test(Config config) throws ExcecaoTransportFile;

}
