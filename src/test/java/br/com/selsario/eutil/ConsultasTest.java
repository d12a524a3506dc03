/*
 * Exercises small lookups and conversions that need no database: LocalDateAdapter in Gson in both
 * directions, code-to-constant lookups on several enums, and Decriptografia on keys taken from its
 * own table.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.selsario.eutil.criptografiagw.Decriptografia;
import br.com.selsario.eutil.gson.LocalDateAdapter;
import br.com.selsario.filetransfer.config.FTPCriptografia;

import com.google.gson.GsonBuilder;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConsultasTest {

    @Test
    void localDateNoGson() {
        // Without a formatter the adapter writes and reads ISO dates such as 2026-12-17; with one
        // it uses that pattern, here 17/12/2026, both ways.
        LocalDate data = LocalDate.of(2026, 12, 17);
        assertEquals("{\"emissao\":\"2026-12-17\"}", new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter()).create().toJson(Map.of("emissao", data)));
        assertEquals("\"17/12/2026\"", new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).create().toJson(data));
        // A leap day parses, so the default format is checked on a date that exists only in leap
        // years.
        assertEquals(LocalDate.of(2024, 2, 29), new GsonBuilder().registerTypeAdapter(LocalDate.class, new LocalDateAdapter()).create()
                .fromJson("\"2024-02-29\"", LocalDate.class));
        assertEquals(data, new GsonBuilder().registerTypeAdapter(LocalDate.class, new LocalDateAdapter(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
                .create().fromJson("\"17/12/2026\"", LocalDate.class));
    }

    @Test
    void buscasPorCodigo() {
        assertEquals(Modulo.CRM, Modulo.getModulo("05"));
        assertEquals(Modulo.GW_OCR, Modulo.getModulo("18"));
        // Lookups by code return null for unknown codes such as 99 rather than throwing.
        assertNull(Modulo.getModulo("99"));
        assertEquals(AcaoUsuario.EXCLUIR, AcaoUsuario.getAcaoUsuario("excluir"));
        assertNull(AcaoUsuario.getAcaoUsuario("apagar"));
        // NivelAcessoUsuario.valueOf(int) differs: the unknown level 9 maps to SEM_ACESSO instead
        // of null.
        assertEquals(NivelAcessoUsuario.LER_ALTERAR, NivelAcessoUsuario.valueOf(2));
        assertEquals(NivelAcessoUsuario.SEM_ACESSO, NivelAcessoUsuario.valueOf(9));
        // FTPCriptografia maps both ways between constants and ints: 3 is SSL_TLS_IS_IMPLICIT, and
        // 5 has no constant.
        assertEquals(FTPCriptografia.SSL_TLS_IS_IMPLICIT, FTPCriptografia.valueOf(3));
        assertEquals(3, FTPCriptografia.SSL_TLS_IS_IMPLICIT.value());
        assertNull(FTPCriptografia.valueOf(5));
        assertEquals("0001", CodRels.ANALISE_FRETEMOD1.getCodRel());
        // toString returns the report code itself, so string concatenation yields "rel 0697".
        assertEquals("0697", CodRels.CARTA_FRETEMOD14.toString());
        assertEquals("rel 0697", "rel " + CodRels.CARTA_FRETEMOD14);
    }

    @Test
    void decriptografaChavesDaPropriaTabela() {
        // the first key of row 65 and the last key of row 66
        assertEquals("AB", Decriptografia.decriptografar("f*yI%6cg?09-" + "KpR!vb_=-=py"));
        // Twelve characters yield one character, just as the two twelve-character keys above yield
        // two.
        assertEquals("\uffff", Decriptografia.decriptografar("............"));
    }
}
