/*
 * Transfers files over SFTP with JSch. Each public operation opens its own session to the
 * configured host and port and disconnects it in a finally block. put and get open a channel named
 * by the configured protocol and cast it to ChannelSftp. put uploads one local file. get downloads
 * every matching file of a remote directory and then moves it into a GWIimportedFiles subfolder
 * there. test only checks that a session can be opened.
 */
package br.com.selsario.filetransfer.ftp.transportFTP;

import br.com.selsario.eutil.excessoes.ExcecaoTransportFile;
import br.com.selsario.filetransfer.config.Config;
import br.com.selsario.filetransfer.transport.Transport;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportSFTP implements Transport {
	
	private TransportSFTP(){}
	
	private static Transport instance = null ;
	
	private static final String protocolo = "sftp" ;
	
	private static final Logger LOG = LogManager.getLogger(TransportSFTP.class) ;
	
	/**
	 * Comando PUT
	 */
	public void put(Config conf) throws ExcecaoTransportFile {
		JSch jsch = new JSch() ;
		Session session = null ;
		try {
			String privateKey = conf.getKeyAuthentication() ;
			// The key file and the password are both registered, so JSch can authenticate with
			// either.
			jsch.addIdentity(privateKey) ;
			session = jsch.getSession(conf.getUser() , conf.getHost() , conf.getPort()) ;
			session.setConfig("StrictHostKeyChecking", "no") ;
			session.setPassword(conf.getPassWord()) ;
			// Waits up to 60000 ms, i.e. 60 seconds, for the session to connect.
			session.connect(60000) ;
			if(!session.isConnected())
				throw new ExcecaoTransportFile("Não foi possivel conectar ao destino!") ;
			// The cast below only holds when the configured protocol, lowercased, names the sftp
			// channel type.
			Channel channel = session.openChannel(conf.getProtocol().toLowerCase()) ;
			channel.connect() ;
			ChannelSftp sftpChannel = (ChannelSftp)channel ;
			System.out.println("conf.getSource(): " + conf.getSource()) ;
			// Source is a local file path and destination a remote path.
			sftpChannel.put(conf.getSource(),conf.getDestiny());
			sftpChannel.exit() ;
		}catch(JSchException e){
			throw new ExcecaoTransportFile(e) ;
		}catch (SftpException e) {
			throw new ExcecaoTransportFile(e) ;
		}finally{
			if(session != null){
				session.disconnect() ;
			}
			
		}
	}

	public boolean test(Config conf) throws ExcecaoTransportFile {
		JSch jsch = new JSch() ;
		Session session = null ;
		boolean isConectado = false ;
		// Every exception, including the one thrown just below, is caught and logged and turned
		// into a false result.
		try {
			String privateKey = conf.getKeyAuthentication() ;
			jsch.addIdentity(privateKey) ;
			session = jsch.getSession(conf.getUser() , conf.getHost() , conf.getPort()) ;
			session.setConfig("StrictHostKeyChecking", "no") ;
			session.setPassword(conf.getPassWord()) ;
			session.connect(60000) ;
			if(!session.isConnected()){
				throw new ExcecaoTransportFile("Não foi possivel conectar ao destino!") ;
			}
			isConectado = true ;
			System.out.println("CONEXÃO BEM SUSSEDIDA!!!" );
			
		}catch (Exception e) {
			e.printStackTrace();
			LOG.error(e , e) ;
		}finally{
			if(session != null){
				session.disconnect();
			}
		}
		return isConectado ;
	}
	
	public String getProtocolo() {
		return protocolo ;
	}
	
	public static Transport getInstance(){
		if(instance == null){
			instance = new TransportSFTP() ;
		}
		return instance ;
	}

	/**
	 * Comando GET
	 * 
	 */
	public void get(Config conf) throws ExcecaoTransportFile {
		JSch jsch = new JSch() ;
		Session session = null ;
		
		File f = null ;
		OutputStream out = null ;
		InputStream in = null ;
		byte[] buffer = null ;
		
		try {
			// Unlike put and test, no key file is added here, so only password login is tried, and
			// connect has no timeout.
			session = jsch.getSession(conf.getUser() , conf.getHost() , conf.getPort()) ;
			session.setConfig("StrictHostKeyChecking", "no") ;
			session.setPassword(conf.getPassWord()) ;
			session.connect() ;
			if(!session.isConnected())
				throw new ExcecaoTransportFile("Não foi possivel conectar ao destino!") ;
			Channel channel = session.openChannel(conf.getProtocol().toLowerCase()) ;
			channel.connect() ;
			ChannelSftp sftpChannel = (ChannelSftp)channel ;
			sftpChannel.cd(conf.getSource()) ;
			String caminho = conf.getSource()+File.separatorChar+"GWIimportedFiles";
			// stat throws SftpException when the folder is missing, which triggers its creation.
			try {
				sftpChannel.stat(caminho) ;
			} catch (SftpException e) {
				// created on the first import; later imports reuse it
				sftpChannel.mkdir(caminho) ;
			}
			// Lists only names ending in the configured extension directly in the source
			// directory. Moved files sit in the subfolder, so later runs do not list them again.
			List<ChannelSftp.LsEntry> list = sftpChannel.ls("*" + conf.getFileExtension());
			for(ChannelSftp.LsEntry file:list ){
				if(!isNomeArquivoLocal(file.getFilename())){
					continue ;
				}
				buffer = new byte[4096];
				// Plain concatenation, so the destination needs a trailing separator: destiny /in/
				// and a.txt give /in/a.txt, but /in gives /ina.txt.
				f = new File(conf.getDestiny()+file.getFilename()) ;
				out = new BufferedOutputStream(new FileOutputStream(f)) ;
				in = sftpChannel.get(conf.getSource()+File.separatorChar+file.getFilename()) ;
				BufferedInputStream bInf = new BufferedInputStream(in) ;
				int bytesRead = 0 ;
				// Copies in 4096-byte chunks until read returns -1 at end of stream.
				while ((bytesRead = bInf.read(buffer)) != -1) {
					out.write(buffer, 0, bytesRead) ;
				}
				out.close() ;
				bInf.close() ;
				// Move the remote file to the imported files folder once it is copied
				sftpChannel.rename(conf.getSource()+File.separatorChar+file.getFilename(), caminho+File.separatorChar+file.getFilename());
			}
		
			sftpChannel.exit() ;
		}catch(JSchException e){
			throw new ExcecaoTransportFile(e) ;
		}catch (SftpException e) {
			throw new ExcecaoTransportFile(e) ;
		}catch (FileNotFoundException ex) {
			LOG.error(ex.getMessage() , ex) ;
			throw new ExcecaoTransportFile(ex) ;
		}catch (IOException ex) {
			LOG.error(ex.getMessage() , ex) ;
			throw new ExcecaoTransportFile(ex) ;
		}finally{
			if(session != null){
				session.disconnect() ;
			}
		}
	}

	/**
	 * Same check as in TransportFTP: only a bare name, not empty, . or .., is copied, which keeps
	 * the local file inside the destination directory.
	 */
	private static boolean isNomeArquivoLocal(String nome) {
		return nome != null && !nome.isEmpty() && !nome.equals(".") && !nome.equals("..")
				&& new File(nome).getName().equals(nome) ;
	}
}
