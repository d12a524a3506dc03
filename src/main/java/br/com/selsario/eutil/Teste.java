/*
 * Installs server certificates into one fixed keystore file for each link listed, one per line, in
 * a text file. Each link is printed and passed to InstallCert.install with a fixed password
 * argument. A failure on one link is printed and the next line still runs, while failing to read
 * the list ends main.
 */
package br.com.selsario.eutil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class Teste {

    public static void main(String[] args) throws IOException {
        System.out.println("ahhhhhhhhhhhh");
        Files.lines(Paths.get("/home/usuario/NetBeansProjects/e-util/linksKeystore"))
                .forEach((link) -> {
                    try {
                        System.out.println(link);
                        InstallCert.install(new String[]{link,"senha-keystore"}, new File("/home/usuario/NetBeansProjects/e-util/nfe.keystore"));
                    } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException | KeyManagementException e) {
                        e.printStackTrace();
                    }
                });
    }
}
