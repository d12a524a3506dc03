package br.com.selsario.eutil.thread;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * grupo nomeado de tarefas em execução no GwThreadPool
 */
public class GwRunnableGrupo {

    private String nome;
    // tasks leave the group from their own threads, so the list is safe to change concurrently
    private Collection<GwRunnableImp> targets = new CopyOnWriteArrayList<GwRunnableImp>();

    public GwRunnableGrupo(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    /**
     * retorna as tarefas do grupo
     * @return
     */
    public Collection<GwRunnableImp> getTargets() {
        return targets;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.nome != null ? this.nome.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final GwRunnableGrupo other = (GwRunnableGrupo) obj;
        return (this.nome == null) ? other.nome == null : this.nome.equals(other.nome);
    }
}
