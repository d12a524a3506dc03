/*
 * Runs InstallCert.install once for a fixed service endpoint, with a fixed password argument, and
 * saves into a keystore file named relative to the working directory.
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

public class Teste2 {
    public static void main(String[] args) {
        // Each checked exception from install is logged at SEVERE with no message and swallowed,
        // so main returns normally even when nothing was installed.
        try {
            InstallCert.install(new String[]{"https://mdfe-hml.sefaz.rs.gov.br/ws/MDFeStatusServico/MDFeStatusServico.asmx","senha-keystore"}, new File("cte.keystore"));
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
