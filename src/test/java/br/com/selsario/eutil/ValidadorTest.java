/*
 * Exercises Validador's two kinds of check against small fixture classes: field rules declared
 * with ItemValidavel on Validavel types, and access levels that an Autenticavel user holds per
 * sigla. A field failure raises ExcecaoCampoObrigatorio, whose message lists the missing fields in
 * declaration order, using descricao when set and the field name otherwise. Bad arguments raise
 * ExcecaoViolacaoNegocio, and denied actions raise ExcecaoPermissao. The combined overload runs
 * both checks, and the action decides how much of the entity must be filled.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoPermissao;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ValidadorTest {

    public static class Cliente implements Validavel {
        private int id;

        Cliente(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }
    }

    public static class Item implements Validavel {
        @ItemValidavel(type = ItemValidavel.ALFA_NUMERICO, obrigatorio = true, descricao = "Produto")
        private String produto;

        Item(String produto) {
            this.produto = produto;
        }

        public String getProduto() {
            return produto;
        }

        @Override
        public int getId() {
            return 1;
        }
    }

    /**
     * Pedido has required fields of each ItemValidavel type, each defaulted to a value the
     * validator treats as missing: an empty name, zero numbers, a null Date, an empty DATE string,
     * a Cliente with id 0, an empty list and map, and a 3-digit CNPJ where 14 digits are required.
     * observacao is optional, so it never appears in the message.
     */
    public static class Pedido implements Validavel {
        private int id;
        @ItemValidavel(type = ItemValidavel.ALFA_NUMERICO, obrigatorio = true, descricao = "Nome")
        private String nome = "";
        @ItemValidavel(type = ItemValidavel.NUMERICO, obrigatorio = true)
        private int numero;
        @ItemValidavel(type = ItemValidavel.LONG, obrigatorio = true)
        private long codigo;
        @ItemValidavel(type = ItemValidavel.DECIMAL, obrigatorio = true, descricao = "Valor")
        private double valor;
        @ItemValidavel(type = ItemValidavel.DATE, obrigatorio = true)
        private Date emissao;
        @ItemValidavel(type = ItemValidavel.DATE, obrigatorio = true)
        private String vencimento = "";
        @ItemValidavel(type = ItemValidavel.OBJECT, obrigatorio = true, descricao = "Cliente")
        private Cliente cliente = new Cliente(0);
        @ItemValidavel(type = ItemValidavel.COLLECTION, obrigatorio = true)
        private List<Item> itens = new ArrayList<>();
        @ItemValidavel(type = ItemValidavel.COLLECTION, obrigatorio = true)
        private Map<String, String> extras = new HashMap<>();
        @ItemValidavel(isValidarQtdDigitos = true, qtdDigitos = 14, obrigatorio = true, descricao = "CNPJ")
        private String cnpj = "123";
        @ItemValidavel(type = ItemValidavel.ALFA_NUMERICO)
        private String observacao;

        public String getNome() { return nome; }
        public int getNumero() { return numero; }
        public long getCodigo() { return codigo; }
        public double getValor() { return valor; }
        public Date getEmissao() { return emissao; }
        public String getVencimento() { return vencimento; }
        public Cliente getCliente() { return cliente; }
        public List<Item> getItens() { return itens; }
        public Map<String, String> getExtras() { return extras; }
        public String getCnpj() { return cnpj; }
        public String getObservacao() { return observacao; }

        @Override
        public int getId() {
            return id;
        }

        /**
         * Fills every required field with a value that passes, including a 14-digit CNPJ and one
         * Item whose produto is set; tests start from this and then blank out a single field.
         */
        static Pedido completo() {
            Pedido p = new Pedido();
            p.id = 5;
            p.nome = "Pedido 5";
            p.numero = 5;
            p.codigo = 50L;
            p.valor = 9.9;
            p.emissao = new Date();
            p.vencimento = "10/01/2027";
            p.cliente = new Cliente(3);
            p.itens.add(new Item("Caixa"));
            p.extras.put("a", "b");
            p.cnpj = "12345678000199";
            return p;
        }
    }

    /**
     * referencia names the property whose value, MOT-7 from getCodigo, is appended to the error
     * message to identify the failing record.
     */
    @ClasseValidavel(referencia = "codigo")
    public static class Motorista implements Validavel {
        @ItemValidavel(type = ItemValidavel.ALFA_NUMERICO, obrigatorio = true, descricao = "CNH")
        private String cnh = "";

        public String getCnh() { return cnh; }
        public String getCodigo() { return "MOT-7"; }

        @Override
        public int getId() {
            return 1;
        }
    }

    /**
     * Wrapper types let required numbers be null rather than zero.
     */
    public static class Medida implements Validavel {
        @ItemValidavel(type = ItemValidavel.NUMERICO, obrigatorio = true)
        private Integer quantidade;
        @ItemValidavel(type = ItemValidavel.LONG, obrigatorio = true)
        private Long lote;
        @ItemValidavel(type = ItemValidavel.DECIMAL, obrigatorio = true)
        private Double peso;
        @ItemValidavel(type = ItemValidavel.OBJECT)
        private Cliente destinatario;

        public Integer getQuantidade() { return quantidade; }
        public Long getLote() { return lote; }
        public Double getPeso() { return peso; }
        public Cliente getDestinatario() { return destinatario; }

        @Override
        public int getId() {
            return 1;
        }
    }

    /**
     * dono is typed OBJECT but holds a String, which does not implement Validavel.
     */
    public static class Avulso implements Validavel {
        @ItemValidavel(type = ItemValidavel.OBJECT)
        private Object dono = "texto";

        public Object getDono() { return dono; }

        @Override
        public int getId() {
            return 1;
        }
    }

    /**
     * Stores the numeric level of a NivelAcessoUsuario per sigla; getAcesso returns 0 for any
     * sigla never granted, which the validator treats as no access.
     */
    static class Usuario implements Autenticavel {
        private final Map<String, Integer> niveis = new HashMap<>();

        Usuario com(String sigla, NivelAcessoUsuario nivel) {
            niveis.put(sigla, nivel.getNivel());
            return this;
        }

        @Override
        public int getAcesso(String link) {
            return niveis.getOrDefault(link, 0);
        }
    }

    /**
     * Supplies the permission code that ExcecaoPermissao quotes; the sigla is fixed to CTE, so
     * levels granted on CTE apply to every Tela.
     */
    static class Tela implements Permissivel {
        private final String codigo;

        Tela(String codigo) {
            this.codigo = codigo;
        }

        @Override
        public String getCodigo() {
            return codigo;
        }

        @Override
        public String getSigla() {
            return "CTE";
        }
    }

    private final Validador<Validavel, Autenticavel, String> validador = new Validador<>();

    @Test
    void campoObrigatorioDeCadaTipo() throws Exception {
        ExcecaoCampoObrigatorio erro = assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(new Pedido()));
        // Each required field of an empty Pedido fails: numero 0, codigo 0L and valor 0.0 count as
        // unset, vencimento is a DATE-typed String left empty, and Cliente is present but has id
        // 0.
        assertEquals(new ExcecaoCampoObrigatorio("Nome,numero,codigo,Valor,emissao,vencimento,Cliente,itens,extras,CNPJ", "").getMessage(),
                erro.getMessage());

        validador.validar(Pedido.completo());

        // null wrappers count as not informed; an optional entity left null is no violation
        assertEquals(new ExcecaoCampoObrigatorio("quantidade,lote,peso", "").getMessage(),
                assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(new Medida())).getMessage());
    }

    @Test
    void classeValidavelNomeiaAReferenciaNaMensagem() {
        ExcecaoCampoObrigatorio erro = assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(new Motorista()));
        assertEquals(new ExcecaoCampoObrigatorio("CNH", " do(a) MOT-7").getMessage(), erro.getMessage());
    }

    @Test
    void colecoesEEntidadesNaoValidaveis() throws Exception {
        Pedido p = Pedido.completo();
        // Items inside a required collection are validated one by one, so this Item with a null
        // produto yields Produto even though the list is not empty.
        p.itens.add(new Item(null));
        ExcecaoCampoObrigatorio erro = assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(p));
        assertEquals(new ExcecaoCampoObrigatorio("Produto", "").getMessage(), erro.getMessage());

        // An OBJECT field whose value is not Validavel is rejected as misuse rather than as a
        // missing field, even though dono is not required.
        assertThrows(ExcecaoViolacaoNegocio.class, () -> validador.validar(new Avulso()));
        Pedido semCliente = Pedido.completo();
        semCliente.cliente = null;
        assertEquals(new ExcecaoCampoObrigatorio("Cliente", "").getMessage(),
                assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(semCliente)).getMessage());
    }

    @Test
    void permissoesPorAcaoENivel() throws Exception {
        Usuario leitor = new Usuario().com("CTE", NivelAcessoUsuario.LER);
        Usuario total = new Usuario().com("CTE", NivelAcessoUsuario.CONTROLE_TOTAL);
        Usuario inclui = new Usuario().com("CTE", NivelAcessoUsuario.LER_ALTERAR_INCLUIR).com("MDFE", NivelAcessoUsuario.LER_ALTERAR);

        // In these cases, LER covers listing and locating, LER_ALTERAR_INCLUIR adds registration
        // but not deletion, and CONTROLE_TOTAL allows deletion.
        validador.validar(leitor, "CTE", AcaoUsuario.LISTAR);
        validador.validar(leitor, "CTE", AcaoUsuario.LOCALIZAR);
        validador.validar(inclui, "CTE", AcaoUsuario.CADASTRAR);
        validador.validar(total, "CTE", AcaoUsuario.EXCLUIR);
        assertThrows(ExcecaoPermissao.class, () -> validador.validar(leitor, "CTE", AcaoUsuario.EDITAR));
        assertThrows(ExcecaoPermissao.class, () -> validador.validar(inclui, "CTE", AcaoUsuario.EXCLUIR));
        assertThrows(ExcecaoPermissao.class, () -> validador.validar(new Usuario(), "CTE", AcaoUsuario.CARREGAR));

        // With a Permissivel, the denial message quotes its codigo, 412 here; an empty codigo
        // falls back to the default message of ExcecaoPermissao.
        ExcecaoPermissao comCodigo = assertThrows(ExcecaoPermissao.class, () -> validador.validar(leitor, new Tela("412"), AcaoUsuario.EDITAR));
        assertEquals(new ExcecaoPermissao("Para acessar esta rotina, você deverá solicitar a permissão 412 ao usuário administrador de sua empresa.")
                .getMessage(), comCodigo.getMessage());
        assertEquals(new ExcecaoPermissao().getMessage(),
                assertThrows(ExcecaoPermissao.class, () -> validador.validar(leitor, new Tela(""), AcaoUsuario.CADASTRAR)).getMessage());
        validador.validar(total, new Tela("412"), AcaoUsuario.EXCLUIR);

        // The vararg form passes when at least one sigla grants the action: leitor may CARREGAR
        // because of CTE even though NFE gives level 0, while neither MDFE nor NFE lets inclui
        // CADASTRAR.
        validador.validar(inclui, AcaoUsuario.EDITAR, "CTE", "MDFE");
        validador.validar(leitor, AcaoUsuario.CARREGAR, "NFE", "CTE");
        assertThrows(ExcecaoPermissao.class, () -> validador.validar(inclui, AcaoUsuario.CADASTRAR, "MDFE", "NFE"));

        // A null user, an empty sigla, a null action, a null Permissivel and an empty sigla list
        // are argument errors, not permission denials.
        assertThrows(ExcecaoViolacaoNegocio.class, () -> validador.validar(null, "CTE", AcaoUsuario.LISTAR));
        assertThrows(ExcecaoViolacaoNegocio.class, () -> validador.validar(leitor, "", AcaoUsuario.LISTAR));
        assertThrows(ExcecaoViolacaoNegocio.class, () -> validador.validar(leitor, "CTE", null));
        assertThrows(ExcecaoViolacaoNegocio.class, () -> validador.validar(leitor, (Permissivel) null, AcaoUsuario.LISTAR));
        assertThrows(ExcecaoViolacaoNegocio.class, () -> validador.validar(leitor, AcaoUsuario.LISTAR));
    }

    @Test
    void camposEPermissaoJuntos() throws Exception {
        Usuario total = new Usuario().com("CTE", NivelAcessoUsuario.CONTROLE_TOTAL);
        Usuario leitor = new Usuario().com("CTE", NivelAcessoUsuario.LER);

        // For LISTAR the combined form skips field checks, so an empty Pedido passes; CARREGAR,
        // CADASTRAR and EXCLUIR without an id all check the fields.
        validador.validar(new Pedido(), leitor, "CTE", AcaoUsuario.LISTAR);
        assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(new Pedido(), total, "CTE", AcaoUsuario.EXCLUIR));
        assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(new Pedido(), total, new Tela("1"), AcaoUsuario.CARREGAR));
        Pedido soId = new Pedido();
        soId.id = 9;
        // For EXCLUIR, id 9 alone lets an otherwise empty Pedido through.
        validador.validar(soId, total, "CTE", AcaoUsuario.EXCLUIR);
        assertThrows(ExcecaoCampoObrigatorio.class, () -> validador.validar(new Pedido(), total, "CTE", AcaoUsuario.CADASTRAR));
        validador.validar(Pedido.completo(), total, new Tela("1"), AcaoUsuario.EDITAR);
        // A complete entity is still refused when the user's level does not allow the action.
        assertThrows(ExcecaoPermissao.class, () -> validador.validar(Pedido.completo(), leitor, "CTE", AcaoUsuario.EDITAR));
    }
}
