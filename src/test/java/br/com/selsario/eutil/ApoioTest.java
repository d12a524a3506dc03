/*
 * Unit tests of Apoio's file, zip, XML, number, text and date helpers, each checking concrete
 * inputs against exact expected outputs. Files are written to a JUnit temporary directory. The XML
 * tests share an XmlAjuda built by ajuda(), and the open-file check reads /proc/self/fd, so that
 * test needs Linux. The expected values also fix the helpers' edge behaviour on null, empty and
 * malformed input and which formats they assume.
 */
package br.com.selsario.eutil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.selsario.eutil.cadastro.CampoAjudaXml;
import br.com.selsario.eutil.cadastro.PermissaoAjudaXml;
import br.com.selsario.eutil.cadastro.XmlAjuda;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApoioTest {

    /**
     * JUnit injects a new temporary directory for each test and deletes it afterwards, so tests
     * share no files.
     */
    @TempDir
    File dir;

    /**
     * The permissao is given no observacao. The XML tests expect that to come back as an empty
     * attribute rather than be left out.
     */
    private static XmlAjuda ajuda() {
        CampoAjudaXml campo = new CampoAjudaXml();
        campo.setName("cnpj");
        campo.setLabel("CNPJ");
        campo.setObservacao("Somente números");
        PermissaoAjudaXml permissao = new PermissaoAjudaXml();
        permissao.setName("incluir");
        permissao.setLabel("Incluir");
        XmlAjuda ajuda = new XmlAjuda();
        ajuda.setCampos(List.of(campo));
        ajuda.setPermissoes(List.of(permissao));
        return ajuda;
    }

    @Test
    void zipGuardaCadaArquivoPeloNome() throws Exception {
        File a = new File(dir, "a.xml");
        Files.writeString(a.toPath(), "<a/>");
        File b = new File(dir, "b.txt");
        Files.write(b.toPath(), new byte[]{1, 2, 3});
        File destino = new File(dir, "lote.zip");

        // The expected entry keys are the bare file names, so zip must store each file without its
        // directory path.
        Apoio.zip(destino, new File[]{a, b});

        Map<String, byte[]> entradas = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(destino))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entradas.put(e.getName(), in.readAllBytes());
            }
        }
        assertEquals(2, entradas.size());
        assertArrayEquals("<a/>".getBytes(StandardCharsets.UTF_8), entradas.get("a.xml"));
        assertArrayEquals(new byte[]{1, 2, 3}, entradas.get("b.txt"));
        // no input file is left open
        try (var abertos = Files.list(Path.of("/proc/self/fd"))) {
            // Each entry of /proc/self/fd is a link from one descriptor of this process to its
            // target. A link that cannot be read maps to itself, which can never equal a or b.
            List<Path> alvos = abertos.map(fd -> {
                try {
                    return Files.readSymbolicLink(fd);
                } catch (java.io.IOException e) {
                    return fd;
                }
            }).filter(alvo -> alvo.equals(a.toPath()) || alvo.equals(b.toPath())).toList();
            assertEquals(List.of(), alvos);
        }
    }

    @Test
    void escreveELeArquivos() throws Exception {
        File f = new File(dir, "saida.txt");
        Apoio.writeString(f, "primeiro texto".getBytes(StandardCharsets.UTF_8));
        assertEquals("primeiro texto", new String(Apoio.getBytesFromFile(f), StandardCharsets.UTF_8));
        // The shorter second write must replace the file, not leave the tail of the first text
        // behind.
        Apoio.writeString(f, "novo".getBytes(StandardCharsets.UTF_8));
        assertEquals("novo", new String(Apoio.getBytesFromFile(f), StandardCharsets.UTF_8));
        assertNull(Apoio.getBytesFromFile(null));
        // a file that cannot be opened is reported as such
        File ausente = new File(dir, "ausente/saida.txt");
        // The parent directory does not exist, so opening fails for reading and for marshall's
        // write alike.
        assertThrows(FileNotFoundException.class, () -> Apoio.getBytesFromFile(ausente));
        assertThrows(FileNotFoundException.class, () -> Apoio.marshall("<a/>", false, ausente));
    }

    @Test
    void marshallGravaOXmlComOuSemAsReescritas() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>"
                + "<ns2:enviCTe xmlns=\"http://www.w3.org/2000/09/xmldsig#\" xmlns:ns2=\"http://www.portalfiscal.inf.br/cte\">"
                + "<CTe><Signature/></CTe><Signature></Signature></ns2:enviCTe>";
        File f = new File(dir, "cte.xml");

        // With the rewrite on, the header becomes UTF-8 without standalone and the ns2 prefix is
        // dropped, so the cte namespace becomes the root's default. CTe gets that namespace and
        // the root-level Signature gets the xmldsig one, while the Signature inside CTe is left
        // untouched.
        String reescrito = Apoio.marshall(xml, true, f);

        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><enviCTe  xmlns=\"http://www.portalfiscal.inf.br/cte\">"
                + "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\"><Signature/></CTe>"
                + "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"></Signature></enviCTe>", reescrito);
        assertEquals(reescrito, Files.readString(f.toPath()));
        // With the rewrite off, the text is written and returned unchanged.
        assertEquals(xml, Apoio.marshall(xml, false, f));
        assertEquals(xml, Files.readString(f.toPath()));

        File objeto = new File(dir, "ajuda.xml");
        String comReescrita = Apoio.marshall(ajuda(), true, objeto);
        assertEquals(comReescrita, Files.readString(objeto.toPath()));
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><tela><campo name=\"cnpj\" label=\"CNPJ\" observacao=\"Somente números\"/>"
                + "<permissao name=\"incluir\" label=\"Incluir\" observacao=\"\"/></tela>", comReescrita);
        String semReescrita = Apoio.marshall(ajuda(), false, objeto);
        // Without the rewrite only the header differs: it keeps ISO-8859-1 and standalone. The
        // file is then written in that charset, so it is read back as ISO-8859-1 to match
        // "números".
        assertEquals(comReescrita.replace("UTF-8\" ", "ISO-8859-1\" standalone=\"yes\""), semReescrita);
        assertEquals(semReescrita, Files.readString(objeto.toPath(), StandardCharsets.ISO_8859_1));
    }

    @Test
    void marshalEUnmarshalDoXmlAjuda() throws Exception {
        String xml = Apoio.marshal(ajuda(), false);

        XmlAjuda lido = (XmlAjuda) Apoio.unmarshal(new XmlAjuda(), xml);

        assertEquals("Somente números", lido.getCampos().get(0).getObservacao());
        assertEquals("incluir", lido.getPermissoes().get(0).getName());
        assertEquals("", lido.getPermissoes().get(0).getObservacao());
        // The four-argument form takes two charset names; with both set to UTF-8, the accented
        // text must come through intact.
        XmlAjuda convertido = (XmlAjuda) Apoio.unmarshal(new XmlAjuda(), xml, "UTF-8", "UTF-8");
        assertEquals("Somente números", convertido.getCampos().get(0).getObservacao());
        XmlAjuda vazio = new XmlAjuda();
        // Malformed XML raises nothing: the instance passed in is returned unchanged.
        assertSame(vazio, Apoio.unmarshal(vazio, "<tela><campo"));
    }

    @Test
    void valorPorExtenso() {
        // Zero has no currency word, and amounts below one real have no reais part. Groups are
        // joined with e, and a single thousand or million is written as um mil or um milhao.
        assertEquals("zero", Apoio.paraExtenso(0f));
        assertEquals("um real", Apoio.paraExtenso(1f));
        assertEquals("quinze reais", Apoio.paraExtenso(15f));
        assertEquals("cem reais", Apoio.paraExtenso(100f));
        assertEquals("cento e um reais", Apoio.paraExtenso(101f));
        assertEquals("um mil e duzentos e trinta e quatro reais e cinquenta e seis centavos", Apoio.paraExtenso(1234.56f));
        assertEquals("dez reais e cinquenta centavos", Apoio.paraExtenso(10.5f));
        assertEquals("dois milhoes e um reais", Apoio.paraExtenso(2000001f));
        assertEquals("um milhao reais", Apoio.paraExtenso(1000000f));
        assertEquals("um centavo", Apoio.paraExtenso(0.01f));
        assertEquals("dezenove centavos", Apoio.paraExtenso(0.19f));
    }

    @Test
    void textosENumeros() throws Exception {
        assertEquals("00042", Apoio.fillZero("42", 5));
        // fillZero pads on the left to the given width. Null counts as empty, and a value longer
        // than the width throws.
        assertEquals("000", Apoio.fillZero(null, 3));
        assertThrows(Exception.class, () -> Apoio.fillZero("123456", 5));
        assertEquals(42, Apoio.parseInt(" 42 "));
        // parseInt returns 0 for text that is not a number, including the literal "undefined",
        // whereas parseLong throws.
        assertEquals(0, Apoio.parseInt("abc"));
        assertEquals(0, Apoio.parseInt("undefined"));
        assertEquals(9000000000L, Apoio.parseLong("9000000000"));
        assertThrows(NumberFormatException.class, () -> Apoio.parseLong("abc"));
        // With a comma present, parseDouble reads Brazilian notation with dots as thousands
        // separators. Without a comma, as in "1.234", the dot is read as the decimal point.
        assertEquals(1234.56, Apoio.parseDouble("1.234,56"));
        assertEquals(1.234, Apoio.parseDouble("1.234"));
        assertEquals(0.0, Apoio.parseDouble(""));
        assertEquals(1234.5f, Apoio.parseFloat("1.234,5"));
        assertEquals("1234.50", Apoio.to_curr(1234.5));
        // 0.125 gives 0.12, so to_curr does not round a half upward.
        assertEquals("0.12", Apoio.to_curr(0.125));
        // Accents are stripped, & becomes E, double quotes are dropped and º becomes o.
        assertEquals("Acao E Cia no 1", Apoio.replaceCharSet("Ação & Cia \"nº\" 1"));
    }

    @Test
    void datas() throws Exception {
        // The default date format is dd/MM/yyyy. Other shapes and an empty string parse to null
        // instead of throwing.
        java.util.Date data = Apoio.getFormatData("05/03/2026");
        assertEquals("05/03/2026", Apoio.getFormatData(data));
        assertEquals("05032026", Apoio.getFormatDataNoParent(data));
        assertEquals("2026-03-05", Apoio.formatData(data, "yyyy-MM-dd"));
        // formatData gives an empty string for null, while formatData2 gives null.
        assertEquals("", Apoio.formatData(null, "yyyy"));
        assertNull(Apoio.formatData2(null, "yyyy"));
        // A date parsed without a time prints as midnight.
        assertEquals("05/03/2026 00:00:00", Apoio.getFormatDataTime(data));
        assertNull(Apoio.getFormatData("2026-03-05"));
        assertNull(Apoio.getFormatData(""));
        assertEquals(data, Apoio.getFormatData("2026/03/05", "yyyy/MM/dd"));
        assertEquals("2026", Apoio.getFormatData(data, "yyyy"));
        assertEquals(java.sql.Date.valueOf("2026-03-05"), Apoio.getFormatSqlData("05/03/2026"));
        assertEquals(java.sql.Date.valueOf("2026-03-05"), Apoio.getFormatSqlData("2026.03.05", "yyyy.MM.dd"));
        assertEquals(java.sql.Timestamp.valueOf("2026-03-05 13:45:10"), Apoio.getFormatSqlTimestamp("05/03/2026 13:45:10"));
        assertNull(Apoio.getFormatSqlTimestamp(null));
        // Compared with today's date formatted in dd/MM/yyyy.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()), Apoio.getDataAtual());
    }
}
