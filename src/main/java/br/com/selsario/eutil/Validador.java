package br.com.selsario.eutil;

import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoPermissao;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Valida um item por conter as anotations @ClasseValidavel e @ItemValidavel
 * de acordo com as caracteristicas dessas anotations, e verifica as permissoes
 * do usuario autenticado.
 *
 * @param <Valido> tipo do objeto validado
 */
public class Validador<Valido extends Validavel, Autenticado extends Autenticavel, Permissao extends String> {

    private static final Logger LOG = LogManager.getLogger(Validador.class);

    /**
     * Valida os campos de um objeto qualquer poder ser uma entidade
     * @param valido objeto a ser validado
     * @throws ExcecaoCampoObrigatorio - caso alguns dos campos obrigatorios venham a ser nulos ou em branco
     * @throws ExcecaoViolacaoNegocio - caso algum campo de entidade ou colecao nao contenha objetos validaveis
     * @throws ParseException - caso o formato do campo data esteja informado fora do padrao.
     */
    public void validar(Valido valido) throws ExcecaoCampoObrigatorio, ExcecaoViolacaoNegocio, ParseException {
        List<Field> fieldsAll = new ArrayList<>();        
        // Fields declared on the class and on its superclasses are scanned, so annotated fields
        // inherited from a base class such as TarefaAgendada are validated too.
        for (Class<?> classe = valido.getClass(); classe != null; classe = classe.getSuperclass()) {
            fieldsAll.addAll(Arrays.asList(classe.getDeclaredFields()));
        }
        String campoReferencia = "";
        String referencia = "";
        ClasseValidavel val = valido.getClass().getAnnotation(ClasseValidavel.class);
        try {        
            if(val != null){
                // The reference only labels the error message. If reading it fails, the error is
                // printed and referencia stays "".
                campoReferencia = val.referencia();
                if(!campoReferencia.equals("")){
                    Method metodo = Apoio.makeMethod(campoReferencia, "get", valido);
                    referencia = (String) metodo.invoke(valido);
                }                
            }
        } catch (IllegalAccessException e) {
            System.out.println(e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            System.out.println(e);e.printStackTrace();
        } catch (InvocationTargetException e) {
            System.out.println(e);e.printStackTrace();
        }        
        
        String campos = "";
        if(valido != null){            
            for(Field f : fieldsAll){                
                try {                    
                    ItemValidavel item = f.getAnnotation(ItemValidavel.class);                    
                    if(item != null){
                        // The type code in the annotation must match the getter's return type. The
                        // casts below throw ClassCastException, which the catches at the end of
                        // this loop do not handle.
                        Method metodo = makeMethod(f.getName(), "get", valido);
                        // This check runs on top of the type check below. A null value passes it.
                        // With qtdDigitos 11, the value "123" records the field.
                        if(item.isValidarQtdDigitos()){
                            String retorno = (String)metodo.invoke(valido);
                            if(retorno != null && retorno.length() != item.qtdDigitos()){
                                campos = armazenarErros(campos, item, f);                            
                            }                            
                        }
                        // texto
                        if(item.type() == ItemValidavel.ALFA_NUMERICO){
                            // Both null and "" count as missing. A string made only of spaces is
                            // accepted.
                            String retorno = (String)metodo.invoke(valido);
                            if( retorno == null){
                                campos = armazenarErros(campos, item, f);                            
                            }
                            if(retorno != null){
                                if(retorno.equals("")){
                                    campos = armazenarErros(campos, item, f);                            
                                }
                            }
                        }
                        // inteiro
                        if(item.type() == ItemValidavel.NUMERICO){
                            Integer retorno = (Integer)metodo.invoke(valido);
                            // Null and zero are treated as not informed, so 0 can never satisfy a
                            // required integer field. The same rule applies to the long and decimal
                            // types below.
                            if( retorno == null || retorno == 0){
                                campos = armazenarErros(campos, item, f);
                            }                            
                        }
                        // long
                        if(item.type() == ItemValidavel.LONG){
                            Long retorno = (Long)metodo.invoke(valido);
                            if( retorno == null || retorno == 0){
                                campos = armazenarErros(campos, item, f);
                            }                            
                        }                          
                        // decimal
                        if(item.type() == ItemValidavel.DECIMAL){
                            Double retorno = (Double)metodo.invoke(valido);
                            // Since the value is unboxed before comparing, -0.0 is also treated as
                            // missing.
                            if( retorno == null || retorno == 0.0){
                                campos = armazenarErros(campos, item, f);
                            }                            
                        }
                        // data
                        if(item.type() == ItemValidavel.DATE){
                            Object objRetorno = metodo.invoke(valido);
                            Date retorno;
                            // A String value is parsed by Apoio.getFormatData. A ParseException is
                            // not caught here and leaves validar.
                            if(objRetorno instanceof String){
                                retorno = Apoio.getFormatData(objRetorno.toString());
                            }else{
                                retorno = (Date) metodo.invoke(valido);
                            }                            
                            if( retorno == null){
                                campos = armazenarErros(campos, item, f);
                            }                            
                        }                        
                        // entidade
                        if(item.type() == ItemValidavel.OBJECT){
                            // A null entity or one with id 0 counts as not informed; any other
                            // value that is not Validavel raises ExcecaoViolacaoNegocio.
                            Object obj = metodo.invoke(valido);
                            if(obj == null || obj instanceof Validavel){
                                Validavel retorno = (Validavel)obj;
                                if( retorno == null || retorno.getId() == 0){
                                    campos = armazenarErros(campos, item, f);
                                }
                            }else{
                                // This throw ends validation at once, so any required-field errors
                                // already collected in campos are not reported.
                                throw new ExcecaoViolacaoNegocio("Não foi possivel validar o campo:" + getNomeItem(item, f));
                            }                            
                        }                                              
                        // colecao ou mapa de entidades
                        if(item.type() == ItemValidavel.COLLECTION){
                            // The getter is called again for each check below. A null result is
                            // neither a Collection nor a Map, so a null collection is never
                            // recorded as missing.
                            if(metodo.invoke(valido) instanceof Collection){
                                Collection lista = (Collection)metodo.invoke(valido);
                                                           

                                if( lista != null){                                    
                                    if(lista.isEmpty()){                                        
                                        campos = armazenarErros(campos, item, f);
                                    
                                    }else{                                        
                                        for(Object obj : lista){
                                            if(obj instanceof Validavel){
                                                Validavel retorno = (Validavel)obj;
                                                // Each element is validated recursively. A nested
                                                // ExcecaoCampoObrigatorio leaves from here with the
                                                // element's own field list and reference, and the
                                                // outer campos are dropped. The cast to Valido is
                                                // erased at runtime, so any Validavel passes.
                                                validar((Valido)retorno);                                            
                                            }else{
                                                throw new ExcecaoViolacaoNegocio("Não foi possivel validar o campo:" + getNomeItem(item, f));
                                            }   
                                        }
                                    }
                                }
                            }else if(metodo.invoke(valido) instanceof Map){
                                // For maps only emptiness is checked; the entries themselves are
                                // not validated.
                                Map lista = (Map)metodo.invoke(valido);
                                                           

                                if( lista != null){                                                                        
                                    if(lista.isEmpty()){                                        
                                        campos = armazenarErros(campos, item, f);
                                                                            
                                    }                                    
                                }    
                            }   
                        }                        
                    }                   

                } catch (IllegalArgumentException ex) {
                    // A reflection failure on one field is logged, and only that field is skipped;
                    // the loop goes on with the rest.
                    LOG.error(ex.getMessage(), ex);
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    LOG.error(ex.getMessage(), ex);
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    LOG.error(ex.getMessage(), ex);
                    ex.printStackTrace();
                }


            }
        }
        // All failures are raised together in one exception. For example, campos "nome,cpf" with
        // referencia "ABC" produce the suffix " do(a) ABC", and with an empty referencia no suffix
        // is added.
        if(! campos.trim().equals("")){
            throw new ExcecaoCampoObrigatorio(campos, (referencia.equals("")?"":" do(a) " + referencia));
        }
    }    
    
    /**
     * Valida se o usuário logado tem permissões para executar uma ação
     * @param autenticado - o usuario logado
     * @param permissao - a permissao da tela
     * @param acao - o tipo de ação
     * @throws ExcecaoPermissao - Caso o usuário não tenha permissões suficientes
     * @throws ExcecaoViolacaoNegocio - Caso o usuario, a permissao ou a ação não sejam informados
     */
    public void validar(Autenticado autenticado, Permissao permissao, AcaoUsuario acao) throws ExcecaoPermissao, ExcecaoViolacaoNegocio {
        if(autenticado == null) 
            throw new ExcecaoViolacaoNegocio("Informe o usuario");
        if(permissao == null || permissao.equals(""))
            throw new ExcecaoViolacaoNegocio("Informe a permissão");
        if(acao == null)
            throw new ExcecaoViolacaoNegocio("Informe a ação");
        
        // Minimum level per action: CARREGAR, LOCALIZAR and LISTAR need LER, EDITAR needs
        // LER_ALTERAR, CADASTRAR needs LER_ALTERAR_INCLUIR and EXCLUIR needs CONTROLE_TOTAL. An
        // action not listed here is never barred.
        boolean isBarrado = false;
        if(acao == AcaoUsuario.CARREGAR && autenticado.getAcesso(permissao) < NivelAcessoUsuario.LER.getNivel())
           isBarrado = true; 
        if(acao == AcaoUsuario.LOCALIZAR && autenticado.getAcesso(permissao) < NivelAcessoUsuario.LER.getNivel())
           isBarrado = true; 
        if(acao == AcaoUsuario.LISTAR && autenticado.getAcesso(permissao) < NivelAcessoUsuario.LER.getNivel())
           isBarrado = true; 
        
        if(acao == AcaoUsuario.EDITAR && autenticado.getAcesso(permissao) < NivelAcessoUsuario.LER_ALTERAR.getNivel())
            isBarrado = true;
        if(acao == AcaoUsuario.CADASTRAR && autenticado.getAcesso(permissao) < NivelAcessoUsuario.LER_ALTERAR_INCLUIR.getNivel())
            isBarrado = true;       
        if(acao == AcaoUsuario.EXCLUIR && autenticado.getAcesso(permissao) < NivelAcessoUsuario.CONTROLE_TOTAL.getNivel())
            isBarrado = true;        
        if(isBarrado){
            throw new ExcecaoPermissao();
        }
    }    
    
    /**
     * Valida se o usuário logado tem permissões para executar uma ação
     * @param autenticado - o usuario logado
     * @param permissao - a permissao da tela
     * @param acao - o tipo de ação
     * @throws ExcecaoPermissao - Caso o usuário não tenha permissões suficientes
     * @throws ExcecaoViolacaoNegocio - Caso o usuario, a permissao ou a ação não sejam informados
     */
    public void validar(Autenticado autenticado, Permissivel permissao, AcaoUsuario acao) throws ExcecaoPermissao, ExcecaoViolacaoNegocio {
        if(autenticado == null) 
            throw new ExcecaoViolacaoNegocio("Informe o usuario");
        if(permissao == null || permissao.equals(""))
            throw new ExcecaoViolacaoNegocio("Informe a permissão");
        if(acao == null)
            throw new ExcecaoViolacaoNegocio("Informe a ação");
        
        boolean isBarrado = false;
        if(acao == AcaoUsuario.CARREGAR && autenticado.getAcesso(permissao.getSigla()) < NivelAcessoUsuario.LER.getNivel())
           isBarrado = true; 
        if(acao == AcaoUsuario.LOCALIZAR && autenticado.getAcesso(permissao.getSigla()) < NivelAcessoUsuario.LER.getNivel())
           isBarrado = true; 
        if(acao == AcaoUsuario.LISTAR && autenticado.getAcesso(permissao.getSigla()) < NivelAcessoUsuario.LER.getNivel())
           isBarrado = true; 
        
        if(acao == AcaoUsuario.EDITAR && autenticado.getAcesso(permissao.getSigla()) < NivelAcessoUsuario.LER_ALTERAR.getNivel())
            isBarrado = true;
        if(acao == AcaoUsuario.CADASTRAR && autenticado.getAcesso(permissao.getSigla()) < NivelAcessoUsuario.LER_ALTERAR_INCLUIR.getNivel())
            isBarrado = true;       
        if(acao == AcaoUsuario.EXCLUIR && autenticado.getAcesso(permissao.getSigla()) < NivelAcessoUsuario.CONTROLE_TOTAL.getNivel())
            isBarrado = true;        
        if(isBarrado){            
            // When the permission has a code, the message tells the user which permission to
            // request.
            if(permissao.getCodigo() == null || "".equals(permissao.getCodigo())){
                throw new ExcecaoPermissao();                        
            }else{
                throw new ExcecaoPermissao("Para acessar esta rotina, você deverá solicitar a permissão "
                        + permissao.getCodigo() +  " ao usuário administrador de sua empresa.");                  
            }            
        }
    }

    
    /**
     * Verifica se o usuário possui uma ou mais permissões
     * @param autenticado
     * @param acao - Ação
     * @param permissaoes - Pode receber uma ou mais sigla de permissão
     * @throws ExcecaoPermissao Caso o usuário não possua permissão
     * @throws ExcecaoViolacaoNegocio Caso o usuario, a permissao ou a ação não sejam informados
     */
    public void validar(Autenticado autenticado, AcaoUsuario acao, Permissao... permissaoes) throws ExcecaoPermissao, ExcecaoViolacaoNegocio{
        if(autenticado == null) 
            throw new ExcecaoViolacaoNegocio("Informe o usuario");
        if(permissaoes.length == 0)
            throw new ExcecaoViolacaoNegocio("Informe a permissão");
        if(acao == null)
            throw new ExcecaoViolacaoNegocio("Informe a ação");
        
        // Access is granted if any one of the listed permissions reaches the level the action
        // needs. An action not covered below leaves isLiberado false and is always refused, unlike
        // the single-permission overloads.
        boolean isLiberado = false;
        for(Permissao permissao : permissaoes){
        
            if(acao == AcaoUsuario.CARREGAR && autenticado.getAcesso(permissao) >= NivelAcessoUsuario.LER.getNivel())
               isLiberado = true; 
            if(acao == AcaoUsuario.LOCALIZAR && autenticado.getAcesso(permissao) >= NivelAcessoUsuario.LER.getNivel())
               isLiberado = true; 
            if(acao == AcaoUsuario.LISTAR && autenticado.getAcesso(permissao) >= NivelAcessoUsuario.LER.getNivel())
               isLiberado = true; 

            if(acao == AcaoUsuario.EDITAR && autenticado.getAcesso(permissao) >= NivelAcessoUsuario.LER_ALTERAR.getNivel())
                isLiberado = true;
            if(acao == AcaoUsuario.CADASTRAR && autenticado.getAcesso(permissao) >= NivelAcessoUsuario.LER_ALTERAR_INCLUIR.getNivel())
                isLiberado = true;       
            if(acao == AcaoUsuario.EXCLUIR && autenticado.getAcesso(permissao) >= NivelAcessoUsuario.CONTROLE_TOTAL.getNivel())
                isLiberado = true;                     
        }
        if(!isLiberado){
            throw new ExcecaoPermissao();
        }
    }   

    /**
     * Valida os campos do objeto desejado e verifica se o usuario autenticado tem permissoes suficiente para executar a ação
     * @param valido objeto a ser validado
     * @throws ExcecaoCampoObrigatorio - caso alguns dos campos obrigatorios venham a ser nulos ou em branco
     * @throws ExcecaoPermissao - caso o usuário não tenha as permissões suficientes
     * @throws ExcecaoViolacaoNegocio - caso falte usuario, permissao ou ação, ou algum campo nao seja validavel
     * @throws ParseException - caso o formato do campo data esteja informado fora do padrao.
     */
    public void validar(Valido valido, Autenticado autenticado, Permissao permissao, AcaoUsuario acao) throws ExcecaoCampoObrigatorio, ExcecaoPermissao, ExcecaoViolacaoNegocio, ParseException {
        validar(autenticado, permissao, acao);
        
        // Permission is checked first, so a permission failure is reported before any field error.
        // Deleting or loading only needs a non-zero id. Listing skips field checks, and every
        // other action runs full field validation.
        if (acao == AcaoUsuario.EXCLUIR || acao == AcaoUsuario.CARREGAR) {
            if (valido.getId() == 0) {
                throw new ExcecaoCampoObrigatorio("id", "");
            }
        } else if (acao != AcaoUsuario.LISTAR) {
            validar(valido);
        }
    }
    /**
     * Valida os campos do objeto desejado e verifica se o usuario autenticado tem permissoes suficiente para executar a ação
     * @param valido objeto a ser validado
     * @throws ExcecaoCampoObrigatorio - caso alguns dos campos obrigatorios venham a ser nulos ou em branco
     * @throws ExcecaoPermissao - caso o usuário não tenha as permissões suficientes
     * @throws ExcecaoViolacaoNegocio - caso falte usuario, permissao ou ação, ou algum campo nao seja validavel
     * @throws ParseException - caso o formato do campo data esteja informado fora do padrao.
     */
    public void validar(Valido valido, Autenticado autenticado, Permissivel permissao, AcaoUsuario acao) throws ExcecaoCampoObrigatorio, ExcecaoPermissao, ExcecaoViolacaoNegocio, ParseException {
        validar(autenticado, permissao, acao);
        
        if (acao == AcaoUsuario.EXCLUIR || acao == AcaoUsuario.CARREGAR) {
            if (valido.getId() == 0) {
                throw new ExcecaoCampoObrigatorio("id", "");
            }
        } else if (acao != AcaoUsuario.LISTAR) {
            validar(valido);
        }
    }    
    
    /**
    * Monta os métodos como setXXX ou getXXX com base no nome do campo.
    * Atenção: Utilizando um dos tipos de Annotation dessa Lib
    * a classe deverá possuir SEMPRE os getters e setters
    * senão o método não é encontrado e retorna null
    * @param  tipo  "get" ou "set", prefixo do método montado com base no nome do campo
    * @return   o próprio método
    */
    private Method makeMethod(String fieldName, String tipo, Valido valido){            
        // The field name is turned into a JavaBeans accessor: "nome" with "get" gives "getNome".
        // If that is not found, the unchanged name is tried, as in "getnome".
        String primeiraLetra = fieldName.charAt(0)+"";     
        String nomeMetodo = tipo.toLowerCase() + primeiraLetra.toUpperCase() + fieldName.substring(1);
        Method metodo = null;            
        try {
            if (tipo.toLowerCase().equals("get")){
                // getMethod also finds a public accessor inherited from a superclass. Setters are
                // looked up only with a single String parameter.
                metodo = valido.getClass().getMethod(nomeMetodo);
            }else{
                metodo = valido.getClass().getMethod(nomeMetodo, String.class);
            }                
        } catch (NoSuchMethodException ex) {
            try {
                if (tipo.toLowerCase().equals("get")){
                    metodo = valido.getClass().getDeclaredMethod(tipo.toLowerCase() + fieldName);
                }else{
                    metodo = valido.getClass().getDeclaredMethod(tipo.toLowerCase() + fieldName, String.class);
                }
            } catch (NoSuchMethodException ex1) {
                System.out.println("ERROR lAYOUT: Getters ou Setters do campo nao existem ou estao fora de padrao (JAVABEANS) " + fieldName + " " + ex1.getMessage());
            } catch (SecurityException ex1) {
                System.out.println(ex1.getMessage()); ex.printStackTrace();
            }
        } catch (NullPointerException ex) {
            try {
                if (tipo.toLowerCase().equals("get")){
                    metodo = valido.getClass().getSuperclass().getDeclaredMethod(tipo.toLowerCase() + fieldName);                                            
                }else{
                    metodo = valido.getClass().getSuperclass().getDeclaredMethod(tipo.toLowerCase() + fieldName,String.class);                  
                }
            } catch (NoSuchMethodException ex1) {
                System.out.println("ERROR lAYOUT: Getters ou Setters do campo nao existem ou estao fora de padrao (JAVABEANS) " + fieldName + " " + ex1.getMessage());
            } catch (SecurityException ex1) {
                System.out.println(ex1.getMessage());  ex.printStackTrace();
            }

        } catch (SecurityException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        // This is null when no accessor matched, and callers receive that null.
        return metodo;
    }    
    
    /**
    * Serve para chamar um método
    * @param  method o método chamado
    * @param  objeto o objeto no qual o método é chamado
    * @param  argumentos os valores
    * @exception IllegalAccessException acontece caso o método está tenta ser acessado sem ter acesso.
    * @exception IllegalArgumentException acontece caso seja um número de argumento não previsto
    * @exception InvocationTargetException acontece caso o método chamado lance uma exceção
    * @see  java.lang.reflect.Method Method
    */    
    public static void invoke(Method method, Object objeto, Object... argumentos) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        // The method's return value is discarded.
        method.invoke(objeto, argumentos);
    }
    
    /**
    * Serve para chamar um método de retorno sem argumento.
    * Qualquer falha na chamada é ignorada e retorna null.
    * @param  method o método chamado
    * @param  objeto o objeto no qual o método é chamado
    * @return retorno de qualquer tipo
    * @see  java.lang.reflect.Method Method
    */     
    public static Object invoke(Method method, Object objeto) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        Object retorno = null;
        try{
            try{
                retorno = method.invoke(objeto);
            }catch(NullPointerException e){
                retorno = method.invoke(objeto.getClass().getSuperclass());
            }
        }catch(Throwable e){
            // Any failure, including an exception thrown by the method itself, is swallowed and
            // yields null, so the declared checked exceptions never reach the caller.
            return retorno;
        }
        return retorno;
    }      

    private String armazenarErros(String campos, ItemValidavel item, Field f) {      
        // Failures on fields not marked obrigatorio are dropped. Names are joined with commas: ""
        // becomes "nome", then "nome,cpf".
        if(item.obrigatorio()){
            campos += (campos.trim().equals("")?"":",") + getNomeItem(item, f);  
        }                               
        return campos;
    }

    private String getNomeItem(ItemValidavel item, Field f) {
        // An empty or null descricao falls back to the field name.
        return (item.descricao() == null || item.descricao().equals("")?f.getName():item.descricao());
    }       

}
