/*
 * Lists the product modules, each tied to a fixed two-digit code string, and finds a module from
 * its code.
 */
package br.com.selsario.eutil;

import java.util.Arrays;

public enum Modulo {

    GWEB("00"),
    WEBTRANS("01"),
    FINAN("02"),
    LOGIS("03"),
    FROTA("04"),
    CRM("05"),
    LOC("06"),
    CLOUD("07"),
    MOBILE("09"),
    TRACKING("10"),
    EMISSOR_NFSE("11"),
    SUPORTE_24("13"),
    REDUZIDO_WEBTRANS("14"),
    REDUZIDO_LOGIS("15"),
    GWI("16"),
    GW_OCR("18");

    private String codigo = null;

    Modulo(String cod) {
        this.codigo = cod;
    }

    /**
     * Linear search over all constants; an unassigned code such as 08, 12 or 17, or null, yields
     * null.
     */
    public static Modulo getModulo(String codigo) {
        return Arrays.stream(Modulo.values()).filter(modulo -> modulo.getCodigo().equals(codigo)).findFirst().orElse(null);
    }

    public String getCodigo() {
        return codigo;
    }

}
