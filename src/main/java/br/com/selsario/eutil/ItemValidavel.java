package br.com.selsario.eutil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation para validação de parâmetros em um container
 *
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ItemValidavel {
    
    public static final int NUMERICO = 1;
    public static final int ALFA_NUMERICO = 2;
    public static final int DECIMAL = 3;
    public static final int DATE = 4;
    public static final int BOOLEAN = 5;
    public static final int OBJECT = 6;
    public static final int COLLECTION = 7;
    public static final int LONG = 8;

    /**
     * retorna o tipo de validação (ALFA NUMÉRICO, NUMÉRICO, BOOLEAN, OBJECT,
     * COLLECTION)
     */
    public int type() default ALFA_NUMERICO;

    public int qtdDigitos() default 0;

    /**
     * retorna specifica se o campo é obrigatório
     */
    public boolean obrigatorio() default false;

    public boolean isValidarQtdDigitos() default false;

    /**
     * retorna a descrição para ser utilizada como mensagem de erro
     */
    public String descricao() default "";
}
