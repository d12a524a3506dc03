/*
 * Encryption modes for FTP, each tied to a fixed numeric code from 1 to 4.
 */
package br.com.selsario.filetransfer.config;

public enum FTPCriptografia {

	SSL_TLS_IS_ENABLED(1),SSL_TLS_EXPLICIT(2), SSL_TLS_IS_IMPLICIT(3),SSL_TLS_IS_DESABLED(4);

    private int type = 0;

    FTPCriptografia(int type) {
        this.type = type;
    }

    /**
     * Maps a code back to its constant by scanning values(), and returns null for any other code,
     * such as 0 or 5.
     */
    public static FTPCriptografia valueOf(int type) {
        for (FTPCriptografia t : FTPCriptografia.values()) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }
    
	public int value(){ return this.type; }
}
