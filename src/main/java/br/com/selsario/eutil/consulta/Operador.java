/*
 * Logical connective for related filters; each constant's name is written into SQL as is.
 */
package br.com.selsario.eutil.consulta;

public enum Operador {
    AND, OR;
}
