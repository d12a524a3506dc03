/*
 * Prints two lines, then installs one fixed endpoint's certificate into a keystore in the working
 * directory; any failure escapes main.
 */
package br.com.selsario.eutil;

import java.io.File;

public class Teste5 {

    public static void main(String[] args) throws Exception {
        System.out.println("pqp");
        System.out.println("AAAAAAAAhuaaa");
        InstallCert.install(new String[]{"https://nfe.prefeitura.sp.gov.br/ws/lotenfe.asmx", "senha-keystore"}, new File("nfse.keystore"));
    }

}
