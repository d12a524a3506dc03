/*
 * Rebuilds a key store's private-key entry so that it carries a full certificate chain, then
 * writes that key store to a file. converterEmV2 opens a Token from a path and password and asks
 * obterCadeiaCertificados for the chain. That method starts at the token's certificate and walks
 * upward, using each issuer's CN as the alias to look up in a second KeyStore. The key entry is
 * then replaced with the collected chain, and the token's key store is saved at the output path.
 */
package br.com.selsario.eutil.certificado;

import br.com.selsario.eutil.Token;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class GwCertificadoUtils {
    public static void converterEmV2(String senha, String caminho, KeyStore cadeiasCertificados, String saida) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, InvalidNameException {
        Token token = new Token(caminho, senha);
        List<X509Certificate> x509Certificates = obterCadeiaCertificados(token.getCertificate(), cadeiasCertificados);
        // The entry is rewritten under the token's own alias and protected with getTokenPass().
        // The chain array keeps the order built below: the token's certificate first, then each
        // issuer in turn.
        token.getKeyStore().setKeyEntry(token.getAlias(), token.getPrivateKey(), token.getTokenPass().toCharArray(), x509Certificates.toArray(new Certificate[0]));
        try (OutputStream outputStream = new FileOutputStream(saida)) {
            // The file as a whole is protected with the password passed in, which need not equal
            // the entry password used above.
            token.getKeyStore().store(outputStream, senha.toCharArray());
        }
    }

    /**
     * Returns the certificates in leaf-to-root order. The leaf is always first, even when it is
     * its own issuer.
     */
    private static List<X509Certificate> obterCadeiaCertificados(X509Certificate certificadoPrincipal, KeyStore cadeiasCertificados) throws InvalidNameException, KeyStoreException {
        List<X509Certificate> certificados = null;
        X509Certificate certificadoTrabalhado = null;
        X509Certificate novoCertificadoTrabalhado = null;

        certificados = new ArrayList<>();
        certificados.add(certificadoPrincipal);
        certificadoTrabalhado = certificadoPrincipal;

        // Sobe a cadeia pelo CN do emissor até chegar ao certificado raiz (emitido por ele mesmo)
        while (true) {
            LdapName nomeResponsavelTecnico = new LdapName(certificadoTrabalhado.getIssuerX500Principal().getName());
            // LdapName lists its RDNs from right to left. If a DN holds several CN attributes, the
            // one written last in the DN string is the one picked.
            Optional<Rdn> commonNameOptional = nomeResponsavelTecnico.getRdns().stream().filter(i -> i.getType().equalsIgnoreCase("CN")).findFirst();

            if (!commonNameOptional.isPresent()) {
                throw new InvalidNameException("Não foi possível encontrar o CN!");
            }

            // The CN value is used directly as the alias, so cadeiasCertificados must hold each
            // issuer under exactly its CN text.
            novoCertificadoTrabalhado = (X509Certificate) cadeiasCertificados.getCertificate(commonNameOptional.get().getValue().toString());

            // This is a reference comparison. The walk ends only when the lookup returns the very
            // same instance already in hand, as happens for a self-issued root stored under its
            // own CN.
            if (certificadoTrabalhado == novoCertificadoTrabalhado) {
                break;
            }

            certificados.add(novoCertificadoTrabalhado);
            certificadoTrabalhado = novoCertificadoTrabalhado;
        }

        return certificados;
    }
}
