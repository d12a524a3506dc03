/*
 * Moves files between a local directory and an FTP or FTPS server through Apache Commons Net. Each
 * public operation builds a fresh client with getFTPClient, opens and logs in with connect, does
 * its work in a private helper and disconnects in a finally block, so no connection outlives a
 * call. Failures are logged and rethrown wrapped in ExcecaoTransportFile. The exception is test,
 * which reports an I/O failure as false. Downloaded files are renamed on the server with the GW-I_
 * prefix so later runs skip them.
 */
package br.com.selsario.filetransfer.ftp.transportFTP;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.excessoes.ExcecaoTransportFile;
import br.com.selsario.filetransfer.config.Config;
import br.com.selsario.filetransfer.transport.Transport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportFTP implements Transport {

	private TransportFTP(){}
	
	/**
	 * Shared instance handed out by getInstance, created on the first request.
	 */
	private static Transport instance = null ;
	
	private static final String protocolo = "ftp" ;
	
	private static final Logger LOG = LogManager.getLogger(TransportFTP.class) ;
	
	/**
	 * Comando PUT
	 */
	public void put(Config config) throws ExcecaoTransportFile {
		FTPClient ftpClient = null ;
		try {
			ftpClient = getFTPClient(config) ;
			// connect returns the login result, so false here means the server answered but
			// refused the credentials.
			boolean isConectado = TransportFTP.connect(ftpClient , config) ;
			if(!isConectado){
				throw new ExcecaoTransportFile("Não está conectado com o servidor FTP!") ;
			}
			this.put(ftpClient , config) ;
		}catch (ExcecaoTransportFile | IOException e) {
			LOG.error(e , e) ;
			// Both the refused login above and any I/O error leave as one ExcecaoTransportFile.
			throw new ExcecaoTransportFile(e) ;
		}finally{
			if(ftpClient != null){
				try {
					ftpClient.disconnect() ;
				} catch (IOException ex) {
					throw new ExcecaoTransportFile(ex) ;
				}
			}
		}
	}
	
	/**
	 * Executa o comando put, enviando o arquivo para o destino.
	 * @param ftpClient
	 * @param config
	 * @throws IOException 
	 */
	private void put(FTPClient ftpClient, Config config) throws IOException {
		FileInputStream fis = null ;
		BufferedInputStream bis = null ;
		try {
			File f = new File(config.getSource()) ;
	        fis = new FileInputStream(f) ;
	        bis = new BufferedInputStream(fis) ;
	        // A null or empty destination keeps the directory the server gives after login.
	        if(config.getDestiny() != null && !config.getDestiny().equals("")){
	        	ftpClient.changeWorkingDirectory(config.getDestiny()) ;
	        }
	        // Stores under the bare local name, e.g. source /tmp/out/a.txt becomes a.txt in the
	        // current remote directory. A false return puts the server's reply text into the
	        // exception.
	        if(!ftpClient.storeFile(f.getName(), bis)){
	        	throw new IOException("O servidor FTP recusou o arquivo " + f.getName() + ": " + ftpClient.getReplyString()) ;
	        }
		}finally{
			if(bis != null)
				bis.close() ;
			if(fis != null)
				fis.close() ;
		}
	}

	/**
     * Conecta o ftp passado por argumento de acordo com o FTPClient informado
     * @param ftpClient
     * @param config
     * @return boolean
     * @throws IOException
     */
    public static boolean connect(FTPClient ftpClient , Config config) throws IOException{
    	// Connect timeout in milliseconds, here 20 seconds.
    	ftpClient.setConnectTimeout(20000) ;
    	// A port of 0 means unset, so the client's default port is used.
    	if(config.getPort() == 0){
    		ftpClient.connect(config.getHost()) ;
    	}else{
    		ftpClient.connect(config.getHost() , config.getPort()) ;
    	}
    	boolean logado = ftpClient.login(config.getUser(), config.getPassWord()) ;
    	// Binary mode copies bytes unchanged; it is set only once the login succeeded.
    	if(logado){
    		ftpClient.setFileType(FTP.BINARY_FILE_TYPE) ;
    	}
    	// For FTPS, PROT P makes the data connections encrypted as well as the control connection.
    	if(ftpClient instanceof FTPSClient){
    		// RFC 4217: the protection buffer size comes before the protection level
    		((FTPSClient) ftpClient).execPBSZ(0) ;
    		((FTPSClient) ftpClient).execPROT("P") ;
    	}
    	
    	// use local passive mode
        ftpClient.enterLocalPassiveMode() ;
    	return logado ;
    }
    
    /**
     * Retorna o cliente FTP conforme a criptografia configurada:
     * FTPS explícito (1 e 2), FTPS implícito (3) ou FTP simples
     */
    public static FTPClient getFTPClient(Config config){
    	// Security protocol name passed to FTPSClient; it shadows the class field, which holds the
    	// ftp label returned by getProtocolo.
    	final String protocolo = "SSL" ;
    	FTPClient ftpClient ;
    	// A null cryptography value makes this switch throw NullPointerException; any other
    	// unlisted value gives plain FTP.
    	switch (config.getCryptography()) {
			case "1":
				try{
					// false selects explicit FTPS, which negotiates TLS after connecting. If
					// constructing it throws, case 1 falls back to implicit FTPS, where TLS starts
					// at connect.
					ftpClient = new FTPSClient(protocolo , false) ;
				}catch (Exception e) {
					LOG.error(e , e) ;
					ftpClient = new FTPSClient(protocolo , true) ;
				}
				break;
			case "2":
				ftpClient = new FTPSClient(protocolo , false) ;
				break ;
	        case "3":
	            ftpClient = new FTPSClient(protocolo , true) ;
	            break;
			default:
				ftpClient = new FTPClient() ;
	            break;
		}
    	return ftpClient ;
    }

	public String getProtocolo() throws ExcecaoTransportFile {
		return protocolo ;
	}

	public boolean test(Config config) throws ExcecaoTransportFile {
		FTPClient ftpClient = null ;
		boolean isConectado = false ;
		try {
			ftpClient = getFTPClient(config) ;
			// Returns true only after a successful login. An IOException is logged and yields
			// false. The ExcecaoTransportFile thrown on a refused login is not caught here and
			// reaches the caller after the disconnect.
			boolean logado = TransportFTP.connect(ftpClient , config) ;
			if(!logado){
				throw new ExcecaoTransportFile("Conexão FTP ao host falhou!") ;
			}
			isConectado = true ;
		}catch (IOException ieo) {
			LOG.error(ieo , ieo) ;
		}finally{
			try {
				if(ftpClient != null){
					ftpClient.disconnect() ;
				}
			} catch (IOException ex) {
				LOG.error(ex , ex) ;
			}	
		}
		return isConectado ;
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static Transport getInstance(){
		if(instance == null){
			instance = new TransportFTP() ;
		}
		return instance ;
	}
	
	public void get(Config config) throws ExcecaoTransportFile {
		FTPClient ftpClient = null ;
		try {
			ftpClient = getFTPClient(config) ;
			boolean isConectado = TransportFTP.connect(ftpClient, config) ;
			if(!isConectado){
				throw new ExcecaoTransportFile("Não está conectado com o servidor FTP!") ;
			}
			this.get(ftpClient , config) ;
		}catch (ExcecaoTransportFile | IOException e) {
			LOG.error(e , e) ;
			throw new ExcecaoTransportFile(e) ;
		}finally{
			if(ftpClient != null){
				try {
					ftpClient.disconnect() ;
				} catch (IOException ex) {
					throw new ExcecaoTransportFile(ex) ;
				}
			}
		}
	}
	
	/**
	 * Comando GET
	 * @param ftpClient
	 * @param config
	 * @throws IOException 
	 */
	private void get(FTPClient ftpClient , Config config) throws IOException{
		File f = null ;
		FileOutputStream fOut = null ;
		try{
				// In this direction the source is the remote directory to scan and the destination
				// is the local directory.
				ftpClient.changeWorkingDirectory(config.getSource()) ;
				// List all files on specific directory
		        FTPFile[] ftpFiles = ftpClient.listFiles() ;
	
		        if(ftpFiles != null && ftpFiles.length > 0) {
		        	for(FTPFile file: ftpFiles) {
		        		// Skip files already imported (prefixed with "GW-I_")
		        		if(!file.getName().startsWith("GW-I_") && isNomeArquivoLocal(file.getName())){
		        			// Only files with the configured extension are taken, and only if
		        			// their server timestamp, formatted by Apoio, equals the current date.
		        			// Older files are left on the server.
		        			if(file.getName().endsWith(config.getFileExtension())){
		        				if(Apoio.getFormatData(file.getTimestamp().getTime()).equalsIgnoreCase(Apoio.getDataAtual())){
			        				f = new File(config.getDestiny() , file.getName()) ;
					        		fOut = new FileOutputStream(f) ;
					        		// Download each file
					        		boolean baixado = ftpClient.retrieveFile(file.getName(), fOut) ;
					        		// Closed and nulled before the rename so finally does not
					        		// close it again. If retrieveFile throws, fOut stays set and
					        		// finally closes it.
					        		fOut.close() ;
					        		fOut = null ;
					        		// Mark the file as imported once it was downloaded; a file the
					        		// server did not send stays for the next import
					        		if(baixado){
					        			ftpClient.rename(file.getName() , "GW-I_" + file.getName()) ;
					        		}else{
					        			// Removes the local file that the failed download created.
					        			f.delete() ;
					        		}
			        			}
		        			}
		        		}
		        	}
		        }
	    	}catch (FileNotFoundException ex) {
				// A local file that cannot be created is logged without an exception. It ends the
				// whole scan, so the remaining files wait for the next run.
				LOG.error(ex , ex) ;
			}finally{
				if(fOut != null){
	        		fOut.flush() ;
	        		fOut.close() ;
	        		fOut = null ;
	        	}
		        if(f != null){
		        	f = null ;
		        }
		    }
		}

	/**
	 * Accepts only a single path element: new File(nome).getName() equals nome only without a
	 * separator. So sub/a.txt yields a.txt and is rejected, as are empty, . and .. names.
	 */
	private static boolean isNomeArquivoLocal(String nome) {
		return nome != null && !nome.isEmpty() && !nome.equals(".") && !nome.equals("..")
				&& new File(nome).getName().equals(nome) ;
	}
}
