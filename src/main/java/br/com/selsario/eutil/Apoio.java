/*
 * Static helpers with no fields of their own. They cover JAXB conversion between objects and XML
 * strings, text rewrites applied to that XML before it is written to a file, reading, writing and
 * zipping files, parsing and formatting dates and numbers in Brazilian styles, opening a
 * PostgreSQL connection, looking up accessor methods by reflection, and spelling a currency amount
 * out in Portuguese words. Each JAXB call takes its context from the JaxbContainer singleton,
 * keyed by the package name of the object passed in. Every other call builds its own formatter,
 * stream or buffer, so the methods can be called in any order.
 */
package br.com.selsario.eutil;

import br.com.selsario.eutil.excessoes.ExcecaoConexao;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.transport.http.HttpTransportProperties;

public class Apoio {

    /**
     * The context is chosen by the package of obj's runtime class, so obj must be a JAXB-bound
     * type and must not be null. Output goes into a StringWriter as characters, so "utf-16" only
     * names the encoding in the XML declaration. The whole string is trimmed before it is
     * returned.
     */
    public static String marshal(Object obj, boolean isFormatar) throws JAXBException {
        JAXBContext jaxbCtx = JaxbContainer.getInstance().getJAXBContext(obj.getClass().getPackage().getName());
        Marshaller marshaller = jaxbCtx.createMarshaller();
        StringWriter stringWriter = new StringWriter();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, isFormatar);
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "utf-16");
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);
        marshaller.marshal(obj, stringWriter);
        String gambiarra = stringWriter.toString();
        return gambiarra.trim();
    }

    /**
     * Same as the overload above, except the XML declaration names the caller's encoding instead
     * of utf-16.
     */
    public static String marshal(Object obj, boolean isFormatar, String encoding) throws JAXBException {
        JAXBContext jaxbCtx = JaxbContainer.getInstance().getJAXBContext(obj.getClass().getPackage().getName());
        Marshaller marshaller = jaxbCtx.createMarshaller();
        StringWriter stringWriter = new StringWriter();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, isFormatar);
        marshaller.setProperty(Marshaller.JAXB_ENCODING, encoding);
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);

        marshaller.marshal(obj, stringWriter);
        String gambiarra = stringWriter.toString();
        return gambiarra.trim();
    }

    // leitor de XML sem DTD e sem entidades externas
    private static XMLStreamReader leitorSeguro(String xml) throws XMLStreamException {
        // A new factory is built on every call, and both properties are set before the reader is
        // created, because they only affect readers the factory makes afterwards.
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        // The XML is already a decoded Java string, so an encoding named in its declaration does
        // not change how characters are read.
        return xif.createXMLStreamReader(new StringReader(xml));
    }

    /**
     * obj only selects the JAXB context, and the parsed result replaces it. On a JAXB or stream
     * error the stack trace is printed and the argument itself comes back, so a failed parse
     * returns the caller's own instance.
     */
    public static Object unmarshal(Object obj, String xml) {
        try {
            JAXBContext jaxbCtx = JaxbContainer.getInstance().getJAXBContext(obj.getClass().getPackage().getName());
            Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
            obj = unmarshaller.unmarshal(leitorSeguro(xml));
        } catch (JAXBException ex) {
            System.out.println("Erro de Unmarshall");
            ex.printStackTrace();
        } catch (XMLStreamException ex) {
            System.out.println("Erro de Unmarshall");
            ex.printStackTrace();
        }
        return obj;
    }

    public static Object unmarshal(Object obj, String xml, String charsetDe, String charsetPara) throws UnsupportedEncodingException {
        ByteBuffer inputBuffer = null;
        CharBuffer data = null;
        ByteBuffer outputBuffer = null;
        byte[] bytesXml;
        Charset codificacaoDe;
        Charset codificacaoPara;
        byte[] outputData;
        String xml2;
        try {

            // getBytes uses the platform default charset. The bytes are then decoded as
            // charsetPara, re-encoded as charsetDe and turned back into a string with the default
            // charset. Example: with a UTF-8 default, charsetPara ISO-8859-1 and charsetDe UTF-8,
            // "é" becomes bytes C3 A9, decodes to two Latin-1 characters, and re-encodes to four
            // bytes. An unknown charset name makes Charset.forName throw an unchecked exception
            // that these catch blocks do not handle.
            bytesXml = xml.getBytes();
            codificacaoDe = Charset.forName(charsetDe);
            codificacaoPara = Charset.forName(charsetPara);
            inputBuffer = ByteBuffer.wrap(bytesXml);
            data = codificacaoPara.decode(inputBuffer);
            outputBuffer = codificacaoDe.encode(data);
            outputData = outputBuffer.array();
            // The array behind an encoded buffer can be longer than the encoded bytes, so only the
            // bytes up to limit are turned into text.
            xml2 = new String(outputData, 0, outputBuffer.limit());

            JAXBContext jaxbCtx = JaxbContainer.getInstance().getJAXBContext(obj.getClass().getPackage().getName());
            Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
            obj = unmarshaller.unmarshal(leitorSeguro(xml2));
        } catch (JAXBException ex) {
            System.out.println("Erro de Unmarshall");
            ex.printStackTrace();
        } catch (XMLStreamException ex) {
            System.out.println("Erro de Unmarshall");
            ex.printStackTrace();
        } finally {
            // clear only resets position and limit; it does not erase the buffer contents.
            if (inputBuffer != null) {
                inputBuffer.clear();
            }
            if (data != null) {
                data.clear();
            }
            if (outputBuffer != null) {
                outputBuffer.clear();
            }
            inputBuffer = null;
            data = null;
            outputBuffer = null;
            codificacaoDe = null;
            codificacaoPara = null;
            outputData = null;
            bytesXml = null;
            xml2 = null;
        }
        return obj;
    }

    /**
     * A null file returns null. The array is sized from file.length() cast to int, and the stream
     * is closed in finally even when reading throws.
     */
    public static byte[] getBytesFromFile(File file) throws IOException {
        byte[] bytes = null;
        InputStream is = null;
        if (file != null) {
            try {
                is = new FileInputStream(file);
                // Get the size of the file
                long length = file.length();

                // Create the byte array to hold the data
                bytes = new byte[(int) length];

                // Read in the bytes
                int offset = 0;
                int numRead = 0;
                // read returns -1 at end of stream, which stops the loop. Otherwise offset
                // advances by the count read. Example: a 10-byte file read as 6 then 4 bytes
                // reaches offset 10 and exits. A file that shrinks mid-read leaves offset short
                // and triggers the exception below.
                while (offset < bytes.length
                        && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                    offset += numRead;
                }

                // Ensure all the bytes have been read in
                if (offset < bytes.length) {
                    throw new IOException("Could not completely read file "
                            + file.getName());
                }

            } finally {
                if (is != null) {
                    is.close();
                }
                is = null;
            }
        }
        return bytes;
    }

    /**
     * The string is written as given, or rewritten first when makeGamb is set. PrintWriter(File)
     * encodes with the platform default charset, and the returned copy is trimmed while the file
     * keeps the untrimmed text.
     */
    public static String marshall(String xml, boolean makeGamb, File file) throws JAXBException, FileNotFoundException {
        String gambiarra = xml;
        if (makeGamb) {
            // These are plain substring replacements, applied anywhere in the text, including
            // element content. Their order matters. Removing ":ns2" turns a prefixed namespace
            // declaration into a default one, and the next replacement then deletes it when it is
            // the signature namespace. That namespace is added back only on a bare <Signature>
            // tag. Reversing the last steps would delete the declaration just added.
            gambiarra = gambiarra.replace("ISO-8859-1", "UTF-8");
            gambiarra = gambiarra.replace("standalone=\"yes\"", "");
            gambiarra = gambiarra.replace("ns2:", "");
            gambiarra = gambiarra.replace(":ns2", "");
            gambiarra = gambiarra.replace("xmlns=\"http://www.w3.org/2000/09/xmldsig#\"", "");
            gambiarra = gambiarra.replace("<Signature>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
            gambiarra = gambiarra.replace("<CTe>", "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">");
        }

        PrintWriter writer = null;
        try {
            writer = new PrintWriter(file);
            writer.print(gambiarra);
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
            writer = null;
        }
        return gambiarra.trim();
    }

    /**
     * Marshals without formatting, with a declaration naming ISO-8859-1, applies the same rewrites
     * when makeGamb is set, and writes the file. If marshalling throws, the writer is never
     * opened, so no file is created.
     */
    public static String marshall(Object obj, boolean makeGamb, File file) throws JAXBException, FileNotFoundException, IOException {
        StringWriter stringWriter = null;
        PrintWriter writer = null;
        String gambiarra = "";
        JAXBContext jaxbCtx = null;
        Marshaller marshaller = null;
        try {
            jaxbCtx = JaxbContainer.getInstance().getJAXBContext(obj.getClass().getPackage().getName());
            marshaller = jaxbCtx.createMarshaller();
            stringWriter = new StringWriter();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);

            marshaller.marshal(obj, stringWriter);
            gambiarra = stringWriter.toString();

            // The first replacement renames the declared encoding to UTF-8, which is why the
            // writer below switches charset along with makeGamb.
            if (makeGamb) {
                gambiarra = gambiarra.replace("ISO-8859-1", "UTF-8");
                gambiarra = gambiarra.replace("standalone=\"yes\"", "");
                gambiarra = gambiarra.replace("ns2:", "");
                gambiarra = gambiarra.replace(":ns2", "");
                gambiarra = gambiarra.replace("xmlns=\"http://www.w3.org/2000/09/xmldsig#\"", "");
                gambiarra = gambiarra.replace("<Signature>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
                gambiarra = gambiarra.replace("<CTe>", "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">");
            }

            // Written in the encoding that the declaration names.
            writer = new PrintWriter(file, makeGamb ? "UTF-8" : "ISO-8859-1");
            writer.print(gambiarra);
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }

            // Closing a StringWriter has no effect. The string was already captured above, so this
            // block does not change the result.
            if (stringWriter != null) {
                stringWriter.flush();
                stringWriter.close();
            }
            writer = null;
            stringWriter = null;
            jaxbCtx = null;
            marshaller = null;
        }
        return gambiarra.trim();
    }

    /**
     * Writes one entry per regular file, named only by the file's own name with no directory part.
     * Two inputs with the same name in different folders therefore give duplicate entry names,
     * which putNextEntry rejects with a ZipException.
     */
    public static ZipOutputStream zip(File destino, File[] files) throws IOException {
        OutputStream out = new FileOutputStream(destino);
        ZipOutputStream zipOut = null;
        int tamBuffer = 1024;
        FileInputStream inp = null;
        BufferedInputStream bufferIn = null;
        try {
            zipOut = new ZipOutputStream(out);
            // The 1024-byte buffer is reused for every file, and each copy loop ends when read
            // returns -1.
            byte[] buf = new byte[tamBuffer];
            for (File f : files) {

                inp = new FileInputStream(f);
                bufferIn = new BufferedInputStream(inp);

                ZipEntry zipEntry = null;

                if (f.isFile()) {
                    zipEntry = new ZipEntry(f.getName());
                    zipOut.putNextEntry(zipEntry);
                    int len;
                    while ((len = bufferIn.read(buf)) > 0) {
                        zipOut.write(buf, 0, len);
                    }

                }
                // Each file is closed once copied; the finally below closes only the one in use.
                bufferIn.close();
            }

        } finally {
            // Every stream is closed here even after an exception. Closing the ZipOutputStream
            // writes the central directory, and it happens before the underlying file stream is
            // closed.
            if (inp != null) {
                inp.close();
            }
            if (bufferIn != null) {
                bufferIn.close();
            }
            if (zipOut != null) {
                zipOut.close();
            }
            if (out != null) {
                out.flush();
                out.close();
            }
        }

        return zipOut;
    }

    /**
     * Maps "&" to "E" and "$" to "S", strips the listed accented vowels and cedillas to their
     * plain ASCII letter, turns the ordinal marks ª and º into a and o, and deletes double quotes.
     * Example: "Ação & Cia" becomes "Acao E Cia". Characters not listed pass through unchanged,
     * and a null argument throws NullPointerException.
     */
    public static String replaceCharSet(String texto) {
        texto = texto.replace("&", "E");
        texto = texto.replace("$", "S");
        texto = texto.replace("ç", "c");
        texto = texto.replace("Ç", "C");
        texto = texto.replace("á", "a");
        texto = texto.replace("Á", "A");
        texto = texto.replace("à", "a");
        texto = texto.replace("À", "A");
        texto = texto.replace("ã", "a");
        texto = texto.replace("Ã", "A");
        texto = texto.replace("â", "a");
        texto = texto.replace("Â", "A");
        texto = texto.replace("ä", "a");
        texto = texto.replace("Ä", "A");
        texto = texto.replace("é", "e");
        texto = texto.replace("É", "E");
        texto = texto.replace("è", "e");
        texto = texto.replace("È", "E");
        texto = texto.replace("ê", "e");
        texto = texto.replace("Ê", "E");
        texto = texto.replace("ë", "e");
        texto = texto.replace("Ë", "E");
        texto = texto.replace("í", "i");
        texto = texto.replace("Í", "I");
        texto = texto.replace("ì", "i");
        texto = texto.replace("Ì", "I");
        texto = texto.replace("î", "i");
        texto = texto.replace("Î", "I");
        texto = texto.replace("ï", "i");
        texto = texto.replace("Ï", "I");
        texto = texto.replace("ó", "o");
        texto = texto.replace("Ó", "O");
        texto = texto.replace("ò", "o");
        texto = texto.replace("Ò", "O");
        texto = texto.replace("õ", "o");
        texto = texto.replace("Õ", "O");
        texto = texto.replace("ô", "o");
        texto = texto.replace("Ô", "O");
        texto = texto.replace("ö", "o");
        texto = texto.replace("Ö", "O");
        texto = texto.replace("ú", "u");
        texto = texto.replace("Ú", "U");
        texto = texto.replace("ù", "u");
        texto = texto.replace("Ù", "U");
        texto = texto.replace("û", "u");
        texto = texto.replace("Û", "U");
        texto = texto.replace("ü", "u");
        texto = texto.replace("Ü", "U");
        texto = texto.replace("ª", "a");
        texto = texto.replace("º", "o");
        texto = texto.replace("\"", "");
        return texto;
    }

    /**
     * Left-pads with zeros up to minLenght and treats null as empty. Example: ("42", 5) gives
     * "00042", and (null, 3) gives "000". For ("123456", 5) the count is -1, so no zeros are
     * added, and the length check throws.
     */
    public static String fillZero(String varString, int minLenght) throws Exception {
        varString = varString == null ? "" : varString;
        int lengthFinal = minLenght - varString.length();

        StringBuffer zeros = new StringBuffer();
        //criando zeros
        for (int i = 0; i < lengthFinal; i++) {
            zeros.append("0");
        }

        varString = zeros.toString() + varString;

        if (varString.length() > minLenght) {
            throw new Exception("Tamanho maximo do campo ultrapassado");
        }

        return varString;
    }

    /**
     * Formats as day/month/four-digit year in the default time zone, and returns an empty string
     * for null.
     */
    public static String getFormatData(java.util.Date data) {

        if (data == null) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(data);
    }

    /**
     * Same digits as getFormatData(Date) without separators, so a date gives eight digits
     * ddMMyyyy.
     */
    public static String getFormatDataNoParent(java.util.Date data) {

        if (data == null) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
        return dateFormat.format(data);
    }

    /**
     * Unlike formatData2 below, a null date gives an empty string rather than null.
     */
    public static String formatData(java.util.Date data, String padrao) {
        if (data != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(padrao);
            return dateFormat.format(data);
        }
        return "";
    }

    public static String formatData2(java.util.Date data, String padrao) {
        if (data != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(padrao);
            return dateFormat.format(data);
        }
        return null;
    }

    /**
     * Uses the current time. The day and month come out as four digits, for example "0503" for the
     * fifth of March.
     */
    public static String getFormatDataNoParentRemBrad() {

        Date data = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMM");
        return dateFormat.format(data);

    }

    /**
     * Uses the current time as two-digit year, month and day, six digits in all.
     */
    public static String getFormatDataNoParentRemItau() {

        Date data = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
        return dateFormat.format(data);

    }

    /**
     * HH is the 24-hour clock, so afternoon hours come out as 13 to 23.
     */
    public static String getFormatDataTime(java.util.Date data) {

        if (data == null) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return dateFormat.format(data);
    }

    /**
     * Parses only when the characters at indexes 2 and 5 are slashes, as in dd/MM/yyyy; any other
     * non-blank text returns null. A non-blank string shorter than six characters throws
     * StringIndexOutOfBoundsException at charAt. SimpleDateFormat is lenient by default, so an
     * out-of-range day rolls into the next month.
     */
    public static Date getFormatData(String data) throws ParseException {

        Date retorno = null;
        SimpleDateFormat dateFormat = null;

        if ((data != null) && (!data.trim().equalsIgnoreCase(""))) {
            String barra1 = String.valueOf(data.charAt(2));
            String barra2 = String.valueOf(data.charAt(5));
            if (barra1.equals("/") && barra2.equals("/")) {
                dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                retorno = dateFormat.parse(data);
            }
        } else {
            retorno = null;
        }

        return retorno;

    }

    /**
     * Blank or null input gives null. parse reads from the start and ignores trailing text that
     * does not match the pattern.
     */
    public static Date getFormatData(String data, String format) throws ParseException {

        Date retorno = null;
        SimpleDateFormat dateFormat = null;

        if ((data != null) && (!data.trim().equalsIgnoreCase(""))) {
            dateFormat = new SimpleDateFormat(format);
            retorno = dateFormat.parse(data);
        } else {
            retorno = null;
        }

        return retorno;

    }

    /**
     * A null date gives null. Otherwise it returns the date formatted with the caller's pattern.
     */
    public static String getFormatData(Date data, String format) throws ParseException {

        String retorno = null;
        SimpleDateFormat dateFormat = null;

        if (data == null) {
            retorno = null;
        } else {
            dateFormat = new SimpleDateFormat(format);
            retorno = dateFormat.format(data);
        }

        return retorno;

    }

    /**
     * Null, "", "undefined" and "null" all give 0. The text is trimmed before parsing, and any
     * failure is caught and also gives 0. Example: " 42 " gives 42, and "4.2" gives 0.
     */
    public static int parseInt(String texto) {
        int retorno = 0;
        try {
            if ((texto != null) && (!texto.equals("")) && (!texto.equals("undefined") && (!texto.equals("null")))) {
                retorno = Integer.parseInt(texto.trim());
            }
        } catch (Throwable e) {
            return retorno;
        }
        return retorno;
    }

    /**
     * Takes the same sentinel values as parseInt and returns 0 for them. A malformed number is not
     * caught here, so "abc" throws NumberFormatException to the caller.
     */
    public static long parseLong(String texto) {
        long retorno = 0;
        if ((texto != null) && (!texto.equals("")) && (!texto.equals("undefined") && (!texto.equals("null")))) {
            retorno = Long.parseLong(texto.trim());
        }
        return retorno;
    }

    /**
     * A comma marks Brazilian notation, so dots are removed as thousands separators and the comma
     * becomes the decimal point. Example: "1.234,56" gives 1234.56. Without a comma the text is
     * parsed as is, so "1.234" gives 1.234. Null or "" gives 0.0, and other bad text throws
     * NumberFormatException.
     */
    public static double parseDouble(String dob) {

        double retorno = 0.0;
        if ((dob != null) && (!dob.equals(""))) {
            if (dob.contains(",")) {
                retorno = Double.parseDouble(dob.replace(".", "").replace(",", "."));
            } else {
                retorno = Double.parseDouble(dob);
            }
        } else {
            retorno = 0.0;
        }

        return retorno;
    }

    /**
     * Same comma rule and results as parseDouble, but parsed as a float.
     */
    public static float parseFloat(String dob) {
        float retorno = 0.0f;
        if ((dob != null) && (!dob.equals(""))) {
            if (dob.contains(",")) {
                retorno = Float.parseFloat(dob.replace(".", "").replace(",", "."));
            } else {
                retorno = Float.parseFloat(dob);
            }
        } else {
            retorno = 0.0f;
        }

        return retorno;
    }

    //converte o numero para 2 casas depois da virgula
    public static String to_curr(double value) {
        // The pattern has no grouping, so the only comma is the pt-BR decimal separator, swapped
        // for a dot. DecimalFormat rounds half-even: 1234.5 gives "1234.50", and 0.125 gives
        // "0.12".
        return new DecimalFormat("0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(value).replace(",", ".");
    }

    public static HttpTransportProperties.ProxyProperties getProxy() {
        // Returns null, so callers receive no proxy settings.
        return null;

    }

    public static HttpTransportProperties.ProxyProperties getProxyEvento() {
        // Returns null as well.
        return null;
    }

    /**
     * The day is parsed in the default time zone, so the resulting java.sql.Date holds that zone's
     * midnight. Blank or null input gives null.
     */
    public static java.sql.Date getFormatSqlData(String data) throws ParseException {

        java.sql.Date retorno = null;
        SimpleDateFormat dateFormat = null;

        if ((data != null) && (!data.trim().equalsIgnoreCase(""))) {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            retorno = new java.sql.Date(dateFormat.parse(data).getTime());
        } else {
            retorno = null;
        }

        return retorno;

    }

    /**
     * Same as the overload above, but parsed with the caller's pattern.
     */
    public static java.sql.Date getFormatSqlData(String data, String formato) throws ParseException {

        java.sql.Date retorno = null;
        SimpleDateFormat dateFormat = null;

        if ((data != null) && (!data.trim().equalsIgnoreCase(""))) {
            dateFormat = new SimpleDateFormat(formato);
            retorno = new java.sql.Date(dateFormat.parse(data).getTime());
        } else {
            retorno = null;
        }

        return retorno;
    }

    public static java.sql.Date getFormatSqlData(Date data) throws ParseException {
        // Keeps the full millisecond value, time of day included, and throws NullPointerException
        // for a null date.
        return new java.sql.Date(data.getTime());
    }

    public static java.sql.Timestamp getFormatSqlTimestamp(String data) throws ParseException {

        java.sql.Timestamp retorno = null;
        SimpleDateFormat dateFormat = null;

        if ((data != null) && (!data.trim().equalsIgnoreCase(""))) {
            // Parses day, month, year and 24-hour time with seconds. Blank or null input gives
            // null.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            retorno = new java.sql.Timestamp(dateFormat.parse(data).getTime());
        } else {
            retorno = null;
        }

        return retorno;

    }

    /**
     * An existing regular file is overwritten with the bytes. A missing file is created, and the
     * method then calls itself once, which now takes the first branch. A directory or a null file
     * is left untouched. Every exception is printed and not rethrown, so the caller gets no sign
     * of failure.
     */
    public static void writeString(File file, byte[] texto) {
        FileOutputStream os = null;
        try {

            if ((file != null) && (file.exists()) && (file.isFile())) {
                os = new FileOutputStream(file);
                os.write(texto);
            } else if ((file != null) && (!file.exists())) {
                //criar arquivo
                file.createNewFile();
                writeString(file, texto);
            }

        } catch (Exception e) {
            System.out.println("ERRO:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    System.out.println("ERRO:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

    }

    public static java.sql.Connection getConnection(Properties properties) throws ExcecaoConexao {
        final Properties jdbcProperties = new Properties();
        final String driver = "org.postgresql.Driver";
        // The hostname property is inserted verbatim, so a "host:port" value also works. The
        // charSet parameter is passed to the PostgreSQL driver.
        final String url = "jdbc:postgresql://" + properties.getProperty("hostname") + "/" + properties.getProperty("database") + "?charSet=LATIN1";
        java.sql.Connection con = null;
        try {

            // Properties is a Hashtable, so a missing user or password makes put throw
            // NullPointerException, which is not wrapped in ExcecaoConexao.
            jdbcProperties.put("user", properties.getProperty("user"));
            jdbcProperties.put("password", properties.getProperty("password"));
            jdbcProperties.put("logUnclosedConnections", "true");
            // Loads and instantiates the driver class before asking DriverManager for a
            // connection. Each checked failure is rethrown as ExcecaoConexao with its message
            // only.
            Class.forName(driver).newInstance();
            con = java.sql.DriverManager.getConnection(url, jdbcProperties);
            // Sets a fixed application name on the connection. Its SQLClientInfoException is an
            // SQLException, so it is wrapped like the others.
            con.setClientInfo("ApplicationName", "webtrans-new");
        } catch (ClassNotFoundException ex) {
            throw new ExcecaoConexao("Classe do driver nao encontrada - " + ex.getMessage());
        } catch (java.sql.SQLException ex) {
            throw new ExcecaoConexao(ex.getMessage());
        } catch (InstantiationException ex) {
            throw new ExcecaoConexao(ex.getMessage());
        } catch (IllegalAccessException ex) {
            throw new ExcecaoConexao(ex.getMessage());
        }
        return con;
    }

    /**
     * Builds an accessor name from the lowercased tipo plus the field name with its first letter
     * uppercased. For example ("nome", "SET") looks for setNome(String), and "get" looks for a
     * no-argument getter. Any tipo other than get is treated as a one-String-argument setter.
     * getDeclaredMethod searches only methods declared on the runtime class, not inherited ones.
     * An empty fieldName throws at charAt.
     */
    public static Method makeMethod(String fieldName, String tipo, Object valido) {
        String primeiraLetra = fieldName.charAt(0) + "";
        String nomeMetodo = tipo.toLowerCase() + primeiraLetra.toUpperCase() + fieldName.substring(1);
        Method metodo = null;
        try {
            if (tipo.toLowerCase().equals("get")) {
                metodo = valido.getClass().getDeclaredMethod(nomeMetodo);
            } else {
                metodo = valido.getClass().getDeclaredMethod(nomeMetodo, String.class);
            }

        } catch (NoSuchMethodException ex) {
            try {
                if (tipo.toLowerCase().equals("get")) {
                    // The fallback keeps the field name's original case, so "nome" is retried as
                    // setnome. If that also fails, a message is printed and null is returned.
                    metodo = valido.getClass().getDeclaredMethod(tipo.toLowerCase() + fieldName);
                } else {
                    metodo = valido.getClass().getDeclaredMethod(tipo.toLowerCase() + fieldName, String.class);
                }

            } catch (NoSuchMethodException ex1) {
                System.out.println("ERROR lAYOUT: Getters ou Setters do campo nao existem ou estao fora de padrao (JAVABEANS) " + fieldName + " " + ex1.getMessage());
            } catch (SecurityException ex1) {
                System.out.println(ex1.getMessage());
                ex.printStackTrace();
            }
        } catch (SecurityException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        return metodo;
    }

    public static String paraExtenso(float valor) {
        DecimalFormatSymbols decSymbols = new DecimalFormatSymbols(new Locale("pt", "BR"));
        // With several grouping commas, DecimalFormat uses the width after the last one, so digits
        // are grouped in threes. The pt-BR symbols give "1.501,25" for 1501.25.
        DecimalFormat fmt = new DecimalFormat("##,##,##0.00", decSymbols);
        String vl = fmt.format(valor);

        String[] singular = new String[]{"", "mil", "milhao", "bilhao", "trilhao", "quatrilhao"};
        String[] plural = new String[]{"", "mil", "milhoes", "bilhoes", "trilhoes", "quatrilhoes"};

        String[] centenas = new String[]{"", "cem", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos", "setecentos", "oitocentos", "novecentos"};
        String[] dezenas = new String[]{"", "dez", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
        String[] dezADezenove = new String[]{"dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
        String[] unidades = new String[]{"", "um", "dois", "tres", "quatro", "cinco", "seis", "sete", "oito", "nove"};

        // The pattern always prints two decimals, so the part after the comma always has two
        // digits.
        String inteiro = vl.indexOf(",") > -1 ? vl.split(",")[0] : vl;     //Parte inteira do número
        String decimal = vl.split(",")[1] != null ? vl.split(",")[1] : "0"; //Parte decimal do número

        // Splits the integer part into its groups of up to three digits, most significant first.
        String[] casas = inteiro.replace(".", ":").split(":");              //Array com as casas do número

        String vlExt = "";                                                  //String com o valor por extenso

        for (int i = 0; i < casas.length; i++)
        {
            String casa = casas[i];

            int unidade = casa.length() >= 1 ? Integer.parseInt(casa.substring(casa.length() - 1, casa.length())) : 0;
            int dezena = casa.length() >= 2 ? Integer.parseInt(casa.substring(casa.length() - 2, casa.length() - 1)) : 0;
            int centena = casa.length() == 3 ? Integer.parseInt(casa.substring(0, 1)) : 0;

            // Example "501": centena 5 gives " quinhentos", then " e" because tens plus units are
            // nonzero, no tens word, then " um". Exactly 100 gives "cem", and 1xx gives "cento".
            vlExt += centena != 0 ? (centena == 1 && (dezena + unidade) != 0) ? " cento" : " " + centenas[centena] : "";
            vlExt += centena > 0 && (dezena + unidade) > 0 ? " e" : "";
            // A tens digit of 1 with a nonzero unit picks a word from ten to nineteen, and the
            // unit word is then suppressed by the dezena != 1 test below.
            vlExt += dezena != 0 ? (dezena == 1 && unidade != 0) ? " " + dezADezenove[unidade] : " " + dezenas[dezena] : "";
            vlExt += dezena > 0 && dezena != 1 && unidade > 0 ? " e" : "";
            vlExt += unidade != 0 && dezena != 1 ? " " + unidades[unidade] : "";

            // casaAtual counts the groups to the group's right and indexes the scale words. A lone
            // 1 with no hundreds or tens takes the singular, as in "um mil".
            int casaAtual = casas.length - i - 1;

            if (Integer.parseInt(casa) > 0 && casaAtual > 0){
                vlExt += ((centena+dezena) == 0 && unidade == 1) ? " " + singular[casaAtual] : " " + plural[casaAtual];
            }

            // Adds " e" only when the next group is nonzero. Tracing 1501.25: "um mil e quinhentos
            // e um", then " reais e vinte e cinco centavos".
            vlExt += casas.length > i + 1 && Integer.parseInt(casas[i + 1]) > 0 ? " e" : "";
        }

        double numInteiro = Double.parseDouble(inteiro.replace(".", "")); //Valor da parte inteira
        int numDecimal = Integer.parseInt(decimal); //Valor da parte decimal

        // Chooses "real" only when the integer part equals exactly 1, and "reais" otherwise.
        vlExt += numInteiro > 0 ? ((numInteiro == 1 ? " real" : " reais") + (numDecimal > 0 ? " e" : "")) : "";

        if (numDecimal > 0){
            int dezenaDec = Integer.parseInt(decimal.length() == 2 ? decimal.substring(0, 1) : "0");
            int unidadeDec = Integer.parseInt(decimal.substring(decimal.length() - 1));

            // A tens digit of 2 to 9 appends " e" in advance. For 0,50 this gives "cinquenta e
            // centavos", which the replaceAll below turns into "cinquenta centavos".
            vlExt += dezenaDec > 0 ? (dezenaDec == 1 ? (" " + dezADezenove[unidadeDec]) : " " + dezenas[dezenaDec] + " e") : "";
            vlExt += unidadeDec != 0 && dezenaDec != 1 ? " " + unidades[unidadeDec] : "";
        }

        vlExt += numDecimal > 0 ? (numDecimal == 1 ? " centavo" : " centavos") : "";

        vlExt = vlExt.replaceAll(" e centavos", " centavos");

        // A zero amount builds no words and returns "zero".
        return vlExt.trim().equals("") ? "zero" : vlExt.trim();
    }

    /**
     * Retorna a data atual do sistema após formatá-la
     */
    public static String getDataAtual() {
        // Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
    }
}
