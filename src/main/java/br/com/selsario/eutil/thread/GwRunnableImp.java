package br.com.selsario.eutil.thread;

/**
 *  classe responsável por rodar uma tarefa
 * e se destruir ao final de sua tarefa
 */
public abstract class GwRunnableImp implements Runnable {

    /* informações da Thread */
    private static int threadInitNumber;  //padrão do nome
    private String nome;  // nome da Thread

    /**
     * valores na hora de iniciar a Thread.
     */
    public final void init(Runnable target, 
                      GwRunnableGrupo group,String nome) {
        // Only the name is kept; target and group are accepted but not stored.
        this.nome = nome;
    }

    /**
     * construtor de nome padrão
     */
    public GwRunnableImp() {
        // Default names count up from zero across all instances: the first is "Thread-0", the next
        // "Thread-1".
        init(null, null, "Thread-" + nextThreadNum());
    }

    /**
     * construtor com nome pré definido
     */
    public GwRunnableImp(String name) {
        init(null, null,name);
    }


    @Override
    public void run() {
       // destroy and the removal from the pool's group run in finally, so they happen even when
       // execute throws.
       try{
           execute();
       } finally {
           destroy();
           /* a cada finalização de tarefa
            * realiza a remoção dela do grupo
            */
           GwThreadPool.remove(this);
       }
    }
    /**********************
     * 
     * metodos abstratos 
     * 
     *********************/

    /**
     * metodo de execução de sua thread
     */
    public abstract void execute(); 

    /**
     * metodo de destruição (resetar valores)
     * da execução, para readaptar em seu repool
     */
    public abstract void destroy();

    /*************
     * 
     * metodos
     * 
     ***********/

    private static synchronized int nextThreadNum() {
        // Synchronized so two constructors running at once never get the same number; the value
        // before the increment is returned.
        return threadInitNumber++;
    }

    /*******************************
     * 
     * getters e setters
     * 
     ******************************/
    /**
     * retorna o nome da execução
     * @return
     */
    public String getNome(){
        return nome;
    }


    @Override
    public int hashCode() {
        int hash = 3;
        // Equality and hash use only the name, so two tasks with the same name count as one inside
        // a group's targets.
        hash = 83 * hash + (this.nome != null ? this.nome.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GwRunnableImp other = (GwRunnableImp) obj;
        if ((this.nome == null) ? (other.nome != null) : !this.nome.equals(other.nome)) {
            return false;
        }
        return true;
    }
}
