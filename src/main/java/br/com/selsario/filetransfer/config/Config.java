/*
 * Connection settings for a file transfer: host, port, credentials, source and destination,
 * protocol, encryption and key authentication; the user is the only value it lets callers change.
 */
package br.com.selsario.filetransfer.config;

public interface Config {

	public String getHost();

	public String getUser();

	public String getPassWord();

	public int getPort();

	public String getSource();
	
	public String getDestiny();
	
	public String getProtocol();
	
	public void setUser(String user);
	
	public String getCryptography();
	
	public String getKeyAuthentication();
	
	public String getFileExtension();
	

}
