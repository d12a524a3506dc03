package br.com.selsario.eutil.thread;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Classe responsavel de instanciar uma pool de threads,
 * e realizar a execução de threads
 *
 */
public class GwThreadPool {

    /*****************
     * 
     * log
     * 
     *****************/
    private static final Logger LOG = LogManager.getLogger(GwThreadPool.class);
    
    /***************
     * 
     * executor
     * 
     **************/
    private ExecutorService executor = null;

    /**************
     * instancia singleton
     **************/
    private static GwThreadPool pool;
    
    // grupos de execução
    private Set<GwRunnableGrupo> gruposEmExecucao = null;


    /*************
     * construtor indisponivel
     * 
     *************/
    private GwThreadPool() {
        //1 - Criar um Executor
        executor = Executors.newFixedThreadPool(5);
        // Groups are kept in a concurrent set, which workers ending on other pool threads may change
        // while one iterates it; a group's equals and hashCode decide whether it is already registered.
        gruposEmExecucao = ConcurrentHashMap.newKeySet();
        
    }

    /***************
     * 
     * metodos de parametros
     * static
     * 
     **************/
    /**
     * retorna a instancia singleton
     * 
     *
     * @return
     */
    private static GwThreadPool getInstance() {
        // Created on first use and again after destroy(); every static method goes through here,
        // so whichever is called first starts the fixed pool of five threads.
        if (pool == null) {
            LOG.debug("Start Thread Pool");
            pool = new GwThreadPool();
        }
        return pool;
    }

    /************************
     * 
     * metodos
     * 
     ************************/

    /***
     * executa runnable
     * 
     * @param alvo
     */
    public static void execute(Runnable alvo) {
        getInstance().executor.execute(alvo);
    }

    /**
     * executa
     * 
     * @param worker
     */
    public static void execute(GwRunnableImp worker,
                               GwRunnableGrupo grupo) {
        //2- Passe as Runnables para o Executor
        getInstance().add(worker, grupo);
        // The worker is registered in its group before it reaches the executor, so the removal at
        // the end of its run finds it already there.
        getInstance().executor.execute(worker);
    }



    /**
     * encerra o executor e limpa os grupos
     */
    public static void destroy() {
        //3- Desligue o Executor
        getInstance().executor.shutdown();

        //4- Aguarde até que todas as Threads finalizem os processos.
        while (!getInstance().executor.isTerminated()) {
        }
        // Reached only after the executor reports termination, so no task is still removing itself
        // from a group while the set is cleared.
        getInstance().getGruposEmExecucao().clear();
        getInstance().executor = null;
        // the next call starts a new pool
        pool = null;
    }

    /**
     * retorna o grupo caso exista
     * @param grupo
     * @return
     */
    private GwRunnableGrupo getGrupo(GwRunnableGrupo grupo) {
        
        // Linear search by equals. It returns the registered instance, which may be a different
        // object from the one passed in.
        for (GwRunnableGrupo gwRunnableGrupo : gruposEmExecucao) {
            if(gwRunnableGrupo.equals(grupo)){
                return gwRunnableGrupo;
            }
        }
        
        return null;
    }

    /********************
     * realiza a inserção de uma nova thread
     * no grupo da lista de threads
     * (synchronized with remove, so a worker never joins a group that is leaving the set)
     */
    private synchronized boolean add(GwRunnableImp alvo,
                        GwRunnableGrupo grupo) {
        boolean isAdd = false;
        GwRunnableGrupo gp= null;

        // Returns true only when both worker and group are non-null; otherwise nothing changes.
        if (alvo != null) {
            if (grupo != null) {
                gp = getGrupo(grupo);
                // A new group is registered with the worker in it; for a known group the worker
                // goes into the registered instance. A worker with a name already present is not
                // added twice.
                if(gp == null){
                    if(!grupo.getTargets().contains(alvo)){
                        grupo.getTargets().add(alvo);
                    }
                    gruposEmExecucao.add(grupo);
                } else {
                    if(!gp.getTargets().contains(alvo)){
                        gp.getTargets().add(alvo);
                    }
                }

                isAdd = true;
            }
        }

        return isAdd;
    }

    /*****************
     * realiza a remoção de uma thread 
     * do grupo de threads
     * 
     ****************/
    private synchronized boolean remove(GwRunnableImp alvo,
                           GwRunnableGrupo grupo) {
        boolean isRemove = false;
        GwRunnableGrupo gp= null;

        if (alvo != null) {
            if (grupo != null) {
                gp = getGrupo(grupo);
                gp.getTargets().remove(alvo);
                 isRemove = true;
                // A group leaves the set as soon as its last target is removed.
                if(gp.getTargets().isEmpty()){
                    gruposEmExecucao.remove(gp);
                }
            }

           
        }

        return isRemove;
    }

    /**************
     * remove um alvo de uma thread
     * 
     * @param alvo
     * @return
     *****************************/
    public static boolean remove(GwRunnableImp alvo) {
        boolean contem = false;
        GwRunnableGrupo grupo=null;
        if(alvo!=null){
            Set<GwRunnableGrupo> listaGrupos = getInstance().getGruposEmExecucao();
            
            // Takes the first group whose targets contain the worker, by name equality; with no
            // match, returns false without changes.
            for (GwRunnableGrupo gwRunnableGrupo : listaGrupos) {
                contem = gwRunnableGrupo.getTargets().contains(alvo);
                if(contem){
                    grupo = gwRunnableGrupo;
                    break;
                }
            }
          if(contem){
              return getInstance().remove(alvo,grupo);
          }  
        }
        return false;
    }

    /*******************************
     * 
     * getters e setters
     * 
     ******************************/

    public Set<GwRunnableGrupo> getGruposEmExecucao() {
        return gruposEmExecucao;
    }

    /**
     * retorna a lista de grupos
     * em execução
     * @return
     */
    public static Set<GwRunnableGrupo> getCurrentGroupsInExecution() {
        return getInstance().getGruposEmExecucao();
    }

}
