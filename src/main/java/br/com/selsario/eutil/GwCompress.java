/*
 * Generic contract for an archive format that lists, extracts or builds archives, where C is the
 * entry type returned and E is the format's checked exception.
 */
package br.com.selsario.eutil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface GwCompress<C, E extends Exception> {
    
    public List<C> listarArquivos(File arquivoCompactado) throws E, IOException;
    
    public void extrair(File arquivoCompactado, File destino) throws E, IOException;
    
    public List<C> criar(File destinoArquivoCompactado, File[] listaArquivos) throws E, IOException;
}
