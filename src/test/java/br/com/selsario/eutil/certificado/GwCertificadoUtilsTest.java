/*
 * Builds a three-level certificate chain in memory (root, intermediate and leaf) and writes the
 * leaf's key to a PKCS12 file. It then checks that converterEmV2, given a JKS holding the two CA
 * certificates, writes a new PKCS12 whose entry under the same alias and password carries the full
 * chain from leaf to root.
 */
package br.com.selsario.eutil.certificado;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import br.com.selsario.eutil.Certificados;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GwCertificadoUtilsTest {

    @TempDir
    File dir;

    @Test
    void gravaAChaveComACadeiaCompleta() throws Exception {
        // The validity window starts before the current time, so the certificates are already
        // valid when used.
        Date inicio = new Date(System.currentTimeMillis() - Certificados.DIA);
        Date fim = new Date(System.currentTimeMillis() + 100 * Certificados.DIA);
        KeyPair parRaiz = Certificados.par();
        X509Certificate raiz = Certificados.emitir("CN=AC Raiz Teste,O=ICP", parRaiz, null, null, inicio, fim, true, null, null);
        KeyPair parIntermediaria = Certificados.par();
        X509Certificate intermediaria = Certificados.emitir("CN=AC Intermediaria Teste,O=ICP", parIntermediaria, raiz,
                parRaiz.getPrivate(), inicio, fim, true, null, null);
        KeyPair par = Certificados.par();
        X509Certificate folha = Certificados.emitir("CN=Empresa", par, intermediaria, parIntermediaria.getPrivate(), inicio, fim, false, null, null);
        File pfx = Certificados.gravar(Certificados.keystore("PKCS12", "empresa", par, "senha", folha), new File(dir, "a1.pfx"), "senha");
        KeyStore cadeias = KeyStore.getInstance("JKS");
        cadeias.load(null, null);
        cadeias.setCertificateEntry("AC Intermediaria Teste", intermediaria);
        cadeias.setCertificateEntry("AC Raiz Teste", raiz);
        File saida = new File(dir, "a1-v2.pfx");

        GwCertificadoUtils.converterEmV2("senha", pfx.getPath(), cadeias, saida.getPath());

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(saida)) {
            ks.load(in, "senha".toCharArray());
        }
        // Order matters: the leaf comes first, and each certificate is followed by its issuer.
        assertArrayEquals(new Certificate[]{folha, intermediaria, raiz}, ks.getCertificateChain("empresa"));
    }
}
