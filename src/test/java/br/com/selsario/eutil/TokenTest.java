/*
 * Checks that Token opens a key from a PKCS12 file, a JKS file or a PKCS#11 device named by a
 * SunPKCS11 config file. For each it checks the chosen alias, private key, certificate, validity
 * dates, days left and the razaoSocial and cnpj read from the certificate's alternative names. The
 * PKCS#11 case creates SoftHSM2 tokens with the softhsm2-util command and writes keys into them
 * through the SunPKCS11 provider before Token reads them.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TokenTest {

    @TempDir
    File dir;

    @Test
    void carregaPfxComRazaoSocialECnpj() throws Exception {
        KeyPair par = Certificados.par();
        Date agora = new Date();
        // Ends 10.5 days from now (10 × DIA + DIA/2), so the expected 10 days left holds even
        // after the test has run for a while.
        X509Certificate cert = Certificados.emitir("CN=EMPRESA TESTE LTDA:12345678000199", par, null, null,
                new Date(agora.getTime() - Certificados.DIA), new Date(agora.getTime() + 10 * Certificados.DIA + Certificados.DIA / 2),
                false, "EMPRESA TESTE LTDA", "12345678000199");
        KeyStore ks = Certificados.keystore("PKCS12", "empresa", par, "1234", cert);
        // a CA certificate stored after the key, which is the last alias of the loaded store
        ks.setCertificateEntry("ac-raiz", Certificados.autoAssinado("CN=AC Raiz", Certificados.par()));
        File pfx = Certificados.gravar(ks, new File(dir, "empresa.pfx"), "1234");

        Token token = new Token(pfx.getPath(), "1234");

        // Token must pick the key entry, not the trusted certificate entry stored after it.
        assertEquals("empresa", token.getAlias());
        assertEquals(par.getPrivate(), token.getPrivateKey());
        assertEquals(cert, token.getCertificate());
        assertEquals(cert, token.getPkEntry().getCertificate());
        assertEquals(cert.getNotBefore(), token.getNaoAntes());
        assertEquals(cert.getNotAfter(), token.getNaoDepois());
        assertEquals(10, token.getDiasVencimento());
        assertEquals("EMPRESA TESTE LTDA", token.getRazaoSocial());
        assertEquals("12345678000199", token.getCnpj());
    }

    @Test
    void carregaJksSemOsNomesIcpBrasil() throws Exception {
        KeyPair par = Certificados.par();
        X509Certificate cert = Certificados.autoAssinado("CN=Sem SAN", par);
        // JKS with the same password for store and key; the self-signed certificate has only a
        // localhost DNS name.
        File jks = Certificados.gravar(Certificados.keystore("JKS", "chave", par, "abcd", cert), new File(dir, "empresa.jks"), "abcd");

        Token token = new Token(jks.getPath(), "abcd");

        assertEquals("chave", token.getAlias());
        assertEquals(par.getPrivate(), token.getPrivateKey());
        assertEquals(cert, token.getCertificate());
        // Without the otherName entries both values are null.
        assertNull(token.getRazaoSocial());
        assertNull(token.getCnpj());
    }

    /** A SoftHSM2 token labelled nome, and the config file that names its slot. */
    private File iniciarToken(String nome) throws Exception {
        // Initialises a token in a free slot with user PIN 1234 and security officer PIN 4321;
        // error output is merged so the assertions below can show all of it on failure.
        Process p = new ProcessBuilder("softhsm2-util", "--init-token", "--free", "--label", nome, "--pin", "1234", "--so-pin", "4321")
                .redirectErrorStream(true).start();
        String saida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails with the tool's output as the message.
        assertEquals(0, p.waitFor(), saida);
        // The tool prints the slot number it assigned, and that number goes into the config.
        Matcher slot = Pattern.compile("slot (\\d+)").matcher(saida);
        assertTrue(slot.find(), saida);
        File cfg = new File(dir, nome + ".cfg");
        // SunPKCS11 config naming the device, the SoftHSM2 library and the slot.
        Files.writeString(cfg.toPath(), "name = " + nome + "\nlibrary = /usr/lib/softhsm/libsofthsm2.so\nslot = " + slot.group(1) + "\n");
        return cfg;
    }

    private static X509Certificate gravarChave(File cfg, String alias) throws Exception {
        KeyPair par = Certificados.par();
        X509Certificate cert = Certificados.autoAssinado("CN=" + alias, par);
        // configure returns a provider bound to this config, so each token gets its own provider.
        Provider dispositivo = Security.getProvider("SunPKCS11").configure(cfg.getPath());
        KeyStore ks = KeyStore.getInstance("PKCS11", dispositivo);
        // Loading with the PIN logs in to the token.
        ks.load(null, "1234".toCharArray());
        // No entry password: access is governed by the PIN given to load.
        ks.setKeyEntry(alias, par.getPrivate(), null, new X509Certificate[]{cert});
        return cert;
    }

    /**
     * The devices are SoftHSM2 tokens; SOFTHSM2_CONF (set by the build) names the config file this
     * test writes. A second token in the same JVM is read through its own config, and the same
     * config loaded again still signs.
     */
    @Test
    void carregaTokenPkcs11PeloCfg() throws Exception {
        // SOFTHSM2_CONF must be set; its folder gets a tokens directory for this test.
        File conf = new File(System.getenv("SOFTHSM2_CONF"));
        File tokens = new File(conf.getParentFile(), "tokens");
        tokens.mkdirs();
        // Removes tokens from earlier runs so slots and labels start fresh.
        for (File f : tokens.listFiles()) {
            Certificados.apagar(f);
        }
        // Rewrites the SoftHSM2 config to keep tokens as files in that directory.
        Files.writeString(conf.toPath(), "directories.tokendir = " + tokens.getAbsolutePath() + "\nobjectstore.backend = file\n");
        File cfg = iniciarToken("eutil");
        File cfg2 = iniciarToken("eutil2");
        X509Certificate cert = gravarChave(cfg, "a3");
        X509Certificate cert2 = gravarChave(cfg2, "outro");

        // Token takes the config path and the PIN; each token must read the key of its own device.
        Token token = new Token(cfg.getPath(), "1234");
        Token token2 = new Token(cfg2.getPath(), "1234");

        assertEquals("a3", token.getAlias());
        assertNotNull(token.getPrivateKey());
        assertEquals(cert, token.getCertificate());
        assertEquals(cert.getNotAfter(), token.getNaoDepois());
        assertEquals("outro", token2.getAlias());
        assertEquals(cert2, token2.getCertificate());

        Token deNovo = new Token(cfg.getPath(), "1234");
        Signature assinatura = Signature.getInstance("SHA256withRSA");
        assinatura.initSign(deNovo.getPrivateKey());
        assinatura.update(new byte[]{1, 2, 3});
        byte[] assinado = assinatura.sign();
        Signature verificacao = Signature.getInstance("SHA256withRSA");
        // Verifying with cert's public key shows the reloaded key is the one written under a3.
        verificacao.initVerify(cert);
        verificacao.update(new byte[]{1, 2, 3});
        assertTrue(verificacao.verify(assinado));
    }
}
