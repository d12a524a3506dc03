/*
 * Maps protocol names to transport instances: each constant wraps one instance taken from
 * TransportFTP or TransportSFTP when the enum initializes, and getInstance returns the constant
 * whose protocol name matches. Calls on a constant are forwarded to its wrapped instance; put, get
 * and test throw ExcecaoTransportFile when that instance is null.
 */
package br.com.selsario.filetransfer.transport.transportFactory;

import br.com.selsario.eutil.excessoes.ExcecaoTransportFile;
import br.com.selsario.filetransfer.config.Config;
import br.com.selsario.filetransfer.ftp.transportFTP.TransportFTP;
import br.com.selsario.filetransfer.ftp.transportFTP.TransportSFTP;
import br.com.selsario.filetransfer.transport.Transport;

public enum TransportFactory implements Transport {
	
	FTP(TransportFTP.getInstance()),
	SFTP(TransportSFTP.getInstance());
	
	private Transport transport;
	
	TransportFactory(Transport t) {
		this.transport = t;
	}
	
	public static Transport getInstance(String protocolo) throws ExcecaoTransportFile {
		Transport t = null;
		for (TransportFactory f: TransportFactory.values()) {
			// The wrapped name is lowercased but the argument is not, so only a lowercase argument
			// can match.
			if (f != null && f.getProtocolo().toLowerCase().equals(protocolo)) {
				t = f;
			}
		}
		// No match, including a null argument, ends in ExcecaoTransportFile rather than a null
		// return.
		if (t == null) {
			throw new ExcecaoTransportFile();
		}
		return t;
	}


	@Override
	public String getProtocolo() throws ExcecaoTransportFile {
		if (this.transport != null) {
			return this.transport.getProtocolo();
		}
		// Unlike put, get and test, a null wrapped instance yields null here instead of an
		// exception.
		return null;
	}

	@Override
	public void put(Config config) throws ExcecaoTransportFile {
		if (this.transport != null) {
			this.transport.put(config);
		}
		else {
			throw new ExcecaoTransportFile();
		}		
	}

	@Override
	public boolean test(Config config) throws ExcecaoTransportFile {
		if (this.transport != null) {
			return this.transport.test(config);
		}
		else {
			throw new ExcecaoTransportFile();
		}
	}

	@Override
	public void get(Config config) throws ExcecaoTransportFile {
		if (this.transport != null) {
			this.transport.get(config);
		}
		else {
			throw new ExcecaoTransportFile();
		}				
	}
}
