/*
 * Opens a key store from a path and takes its first key entry to supply a private key and
 * certificate. The path can name a PKCS#12 file, a JKS file or a PKCS#11 token described by a
 * provider config file. The constructor runs doKeyStore, then doPrivateKey, then reads that
 * entry's certificate for its validity dates and the whole days left until expiry. It also calls
 * getInfoAdicionais to read two values from the certificate's subject alternative names. The
 * loaders share tokenPath and tokenPass and leave their result in the keyStore and provider
 * fields, which doPrivateKey then reads.
 */
package br.com.selsario.eutil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.KeyStore.PrivateKeyEntry;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.x509.extension.X509ExtensionUtil;

public class Token implements Serializable {

    private final static Logger LOG = LogManager.getLogger(Token.class);

    private String tokenPath;
    private String tokenCfgPath;
    private String tokenPass;
    /**
     * Being transient, this is null after deserialization until doKeyStore runs again, so
     * doPrivateKey would then throw NullPointerException on the null store.
     */
    private transient KeyStore keyStore;
    private Date naoAntes;
    private Date naoDepois;
    private int diasVencimento;
    private Provider provider;
    private PrivateKey privateKey;
    private PrivateKeyEntry pkEntry;
    private boolean sslKeystore = true;
    private X509Certificate certificate = null;
    private String cnpj = null;
    private String razaoSocial = null;
    /**
     * Written by doPrivateKey on each alias it visits. It ends as the first key entry's alias, or
     * the last alias when none is a key entry, and stays null before any call.
     */
    private String alias = null;

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public boolean isSslKeystore() {
        return sslKeystore;
    }

    public void setSslKeystore(boolean sslKeystore) {
        this.sslKeystore = sslKeystore;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public PrivateKeyEntry getPkEntry() {
        return pkEntry;
    }

    public void setPkEntry(PrivateKeyEntry pkEntry) {
        this.pkEntry = pkEntry;
    }

    public Provider getProvider() {
        return provider;
    }

    /**
     * Precondition: doKeyStore produced a store, else ks is null and aliases() throws
     * NullPointerException. tokenPass serves as both the entry protection and the key password. A
     * key entry that is not a private key entry fails the cast with ClassCastException.
     */
    public final void doPrivateKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {

        KeyStore ks = this.getKeyStore();

        Enumeration aliasesEnum = ks.aliases();

        // Cleared first so a store without key entries leaves privateKey null instead of a key
        // from an earlier call; pkEntry and certificate are not cleared and keep their earlier
        // values.
        privateKey = null;

        while (aliasesEnum.hasMoreElements()) {

            alias = (String) aliasesEnum.nextElement();

            if (ks.isKeyEntry(alias)) {
                pkEntry = (PrivateKeyEntry) ks.getEntry(alias,
                        new KeyStore.PasswordProtection(getTokenPass().toCharArray()));

                this.setCertificate((X509Certificate) ks.getCertificate(alias));

                privateKey = (PrivateKey) ks.getKey(alias, getTokenPass().toCharArray());
                // Only the first key entry in the store's enumeration order is used; later ones
                // are ignored.
                break;
            }
        }
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * If tokenPath has none of the recognised extensions, keyStore stays null and every derived
     * field keeps its default: null dates and zero days. An UnrecoverableEntryException from
     * doPrivateKey is only logged, so construction goes on with a null private key and no pkEntry.
     */
    public Token(String tokenPath, String tokenPass) throws
            KeyStoreException, IOException, NoSuchAlgorithmException,
            CertificateException {

        this.tokenPath = tokenPath;
        this.tokenPass = tokenPass;

        doKeyStore();

        if (keyStore != null) {

            try {
                doPrivateKey();
            } catch (UnrecoverableEntryException ex) {

                LOG.error("Erro: " + ex.getMessage(), ex);
                ex.printStackTrace();
            }

            // This loop stops at the first key entry, the one doPrivateKey() chose, so the dates
            // and identity data come from the signing certificate. A store with no key entry
            // keeps the last alias. With an empty store the alias stays "", getCertificate
            // returns null and the next lines throw NullPointerException.
            String alias = "";
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                alias = aliases.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    break;
                }
            }

            X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);

            naoAntes = cert.getNotBefore();
            naoDepois = cert.getNotAfter();
            // Whole days from now until notAfter, dividing milliseconds by 86,400,000 and
            // truncating toward zero. With 36 hours left this gives 1, 12 hours past expiry gives
            // 0, and three days past gives -3. The value is fixed at construction and does not
            // change as time passes.
            diasVencimento = (int) (((naoDepois.getTime()) - (new Date().getTime())) / 86400000);

            // Fills razaoSocial and cnpj only when matching entries exist; otherwise they stay
            // null.
            getInfoAdicionais(cert);

        }

    }

    /**
     * Each element of the returned collection is a list whose second element holds the name's
     * value. Only values that are DER sequences, laid out as an OID followed by a tagged value,
     * are read; other name kinds are skipped.
     */
    private void getInfoAdicionais(X509Certificate certificate) throws CertificateParsingException {

        Collection alternativeNames = X509ExtensionUtil.getSubjectAlternativeNames(certificate);

        for (Object alternativeName : alternativeNames) {

            if (alternativeName instanceof ArrayList) {

                ArrayList listOfValues = (ArrayList) alternativeName;

                Object value = listOfValues.get(1);

                if (value instanceof DERSequence) {

                    DERSequence derSequence = (DERSequence) value;

                    // The casts assume that OID-then-tagged-value layout; a sequence shaped
                    // differently throws ClassCastException and aborts the constructor.
                    DERObjectIdentifier derObjectIdentifier = (DERObjectIdentifier) derSequence.getObjectAt(0);
                    DERTaggedObject derTaggedObject = (DERTaggedObject) derSequence.getObjectAt(1);
                    DERObject derObject = derTaggedObject.getObject();

                    String valueOfTag = "";

                    // Octet and printable strings become text through the platform default
                    // charset; only the UTF8String branch decodes by its own rule, and any other
                    // type leaves the value empty.
                    if (derObject instanceof DEROctetString) {
                        DEROctetString octet = (DEROctetString) derObject;
                        valueOfTag = new String(octet.getOctets());
                    } else if (derObject instanceof DERPrintableString) {
                        DERPrintableString octet = (DERPrintableString) derObject;
                        valueOfTag = new String(octet.getOctets());
                    } else if (derObject instanceof DERUTF8String) {
                        DERUTF8String utf8String = (DERUTF8String) derObject;
                        valueOfTag = utf8String.getString();
                    }

                    // Empty values are skipped. When several entries share an OID, the last
                    // non-empty one overwrites the earlier ones.
                    if (valueOfTag != null && !"".equals(valueOfTag)) {

                        if (derObjectIdentifier.equals(RESPONSAVEL)) {
                            this.setRazaoSocial(valueOfTag);
                            LOG.debug("e-util: Nome do Responsavel: " + derObjectIdentifier + " - " + valueOfTag);
                        } else if (derObjectIdentifier.equals(CNPJ)) {
                            this.setCnpj(valueOfTag);
                            LOG.debug("e-util: CNPJ...............: " + derObjectIdentifier + " - " + valueOfTag);
                        } else {
                            LOG.debug("e-util: OID................: " + derObjectIdentifier + " - " + valueOfTag);
                        }
                    }

                }

            }

        }

    }

    public int getDiasVencimento() {
        return diasVencimento;
    }

    public void setDiasVencimento(int diasVencimento) {
        this.diasVencimento = diasVencimento;
    }

    public Date getNaoAntes() {
        return naoAntes;
    }

    public void setNaoAntes(Date naoAntes) {
        this.naoAntes = naoAntes;
    }

    public Date getNaoDepois() {
        return naoDepois;
    }

    public void setNaoDepois(Date naoDepois) {
        this.naoDepois = naoDepois;
    }

    public String getTokenCfgPath() {
        return tokenCfgPath;
    }

    public void setTokenCfgPath(String tokenCfgPath) {
        this.tokenCfgPath = tokenCfgPath;
    }

    public String getTokenPass() {
        return tokenPass;
    }

    public void setTokenPass(String tokenPass) {
        this.tokenPass = tokenPass;
    }

    public String getTokenPath() {
        return tokenPath;
    }

    public void setTokenPath(String tokenPath) {
        this.tokenPath = tokenPath;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * Picks the loader by substring, not suffix, tested in this order: a path such as "id.pfx.cfg"
     * loads as PKCS#12 because .pfx is checked first. Matching is case-sensitive, so "ID.PFX"
     * matches nothing and keyStore keeps its previous value, null on the first call.
     */
    public final void doKeyStore() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {

        LOG.debug("AAAAAAAaaaaaaaaaaaaaaaaaaa do keystore " + tokenPath);

        if (tokenPath.indexOf(".pfx") != -1) {
            keyStore = doKeyStorePFX(tokenPath);
        } else if (tokenPath.indexOf(".cfg") != -1) {
            keyStore = doKeyStoreToken(tokenPath);
        } else if (tokenPath.indexOf(".jks") != -1) {
            keyStore = doKeyStoreJKS(tokenPath);
        }

    }

    private KeyStore doKeyStoreToken(String token) throws KeyStoreException,
            IOException, NoSuchAlgorithmException, CertificateException {

        // Security.getProvider returns null when SunPKCS11 is not installed, and this line then
        // throws NullPointerException. configure returns a provider built from the config file at
        // this path.
        provider = Security.getProvider("SunPKCS11").configure(token);

        // addProvider ignores a provider whose name is already installed. The store is taken from
        // the provider installed under this cfg's name: this token's own one for a new name, the
        // one loaded before for a name seen before, as signing only looks among installed ones.
        if (Security.addProvider(provider) == -1) {
            provider = Security.getProvider(provider.getName());
        }

        char pin[] = tokenPass.toCharArray();

        KeyStore ks = KeyStore.getInstance("pkcs11", provider);

        // A PKCS#11 store is loaded without an input stream; the PIN logs in to the token.
        ks.load(null, pin);

        return ks;

    }

    private KeyStore doKeyStorePFX(String token) throws KeyStoreException,
            IOException, NoSuchAlgorithmException, CertificateException {

        // The provider field records SunJSSE, but the store below comes from whichever installed
        // provider first supplies PKCS12, not necessarily this one.
        provider = Security.getProvider("SunJSSE");

        Security.addProvider(provider);

        KeyStore ks = KeyStore.getInstance("pkcs12");

        char pin[] = tokenPass.toCharArray();
        // try-with-resources closes the file even when load throws on a wrong password or a bad
        // format.
        try (FileInputStream in = new FileInputStream(token)) {
            ks.load(in, pin);
        }

        return ks;

    }

    private KeyStore doKeyStoreJKS(String token) throws KeyStoreException,
            IOException, NoSuchAlgorithmException, CertificateException {

        provider = Security.getProvider("SunJSSE");

        Security.addProvider(provider);

        // Same steps as doKeyStorePFX, with the JKS type; tokenPass is the store password.
        KeyStore ks = KeyStore.getInstance("JKS");

        char pin[] = tokenPass.toCharArray();
        try (FileInputStream in = new FileInputStream(token)) {
            ks.load(in, pin);
        }

        return ks;

    }

    /**
     * Meaningful only after doPrivateKey has run; see the alias field for what it holds.
     */
    public String getAlias() {
        return alias;
    }

    // OIDs of the subject alternative names holding the responsible person's name and the CNPJ
    public static final DERObjectIdentifier RESPONSAVEL = new DERObjectIdentifier("2.16.76.1.3.2");
    public static final DERObjectIdentifier CNPJ = new DERObjectIdentifier("2.16.76.1.3.3");

}
