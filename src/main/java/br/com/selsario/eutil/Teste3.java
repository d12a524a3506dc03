/*
 * Runs InstallCert.install once for a fixed service endpoint, with a fixed password argument, and
 * writes to a keystore file named relative to the working directory.
 */
package br.com.selsario.eutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Teste3 {
    public static void main(String[] args) {
        try {
            InstallCert.install(new String[]{"https://mdfe.sefaz.rs.gov.br/WS/mdfestatusservico/MDFeStatusServico.asmx","senha-keystore"}, new File("mdfe.keystore"));
            // Reached only when install returns without an exception, so this line in the output
            // marks success.
            System.out.println("AAAAAAAAAAAAAAA teco teco");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Teste2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(Teste2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Teste2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(Teste2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (CertificateException ex) {
            Logger.getLogger(Teste2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (KeyManagementException ex) {
            Logger.getLogger(Teste2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
