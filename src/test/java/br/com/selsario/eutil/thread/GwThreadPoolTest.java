/*
 * Exercises GwThreadPool through tasks that block on a latch until the test releases them, so a
 * test can inspect getCurrentGroupsInExecution while they run. Tasks run under a GwRunnableGrupo.
 * The tests check that a group stays listed while any of its tasks runs and leaves the list once
 * the last one has ended and been destroyed. This holds when several tasks finish together and
 * when one task joins as another leaves. A plain Runnable without a group also runs.
 */
package br.com.selsario.eutil.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The pool is one per JVM and destroy() ends it, so destroy runs last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GwThreadPoolTest {

    /** The caller's task: it waits for liberar before it ends. */
    static class Tarefa extends GwRunnableImp {
        /**
         * Counted down when execute starts, so the test knows the task is running before it checks
         * the group list.
         */
        final CountDownLatch iniciou = new CountDownLatch(1);
        /**
         * The test counts this down to let execute return; the 10-second bound keeps a forgotten
         * release from holding a pool thread indefinitely.
         */
        final CountDownLatch liberar = new CountDownLatch(1);
        /**
         * Written on whichever thread calls destroy and read by the polling test thread, hence
         * volatile.
         */
        volatile boolean destruida;

        Tarefa(String nome) {
            super(nome);
        }

        @Override
        public void execute() {
            iniciou.countDown();
            try {
                liberar.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the pool thread still sees it after the exception
                // is swallowed.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void destroy() {
            destruida = true;
        }
    }

    private static boolean emExecucao(String grupo) {
        // The lookup key is a new GwRunnableGrupo with the same name, so it matches only if groups
        // compare equal by name.
        return GwThreadPool.getCurrentGroupsInExecution().contains(new GwRunnableGrupo(grupo));
    }

    private static void aguardarSaida(String grupo) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and returns quietly on timeout; the
        // caller's assertion reports any failure.
        for (int i = 0; i < 500 && emExecucao(grupo); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    @Order(1)
    void grupoListadoEnquantoSuasTarefasRodam() throws Exception {
        Tarefa primeira = new Tarefa("importar-1");
        Tarefa segunda = new Tarefa("importar-2");

        GwThreadPool.execute(primeira, new GwRunnableGrupo("importacao"));
        GwThreadPool.execute(segunda, new GwRunnableGrupo("importacao"));
        assertTrue(primeira.iniciou.await(5, TimeUnit.SECONDS));
        assertTrue(segunda.iniciou.await(5, TimeUnit.SECONDS));

        assertTrue(emExecucao("importacao"));
        // Both tasks share one group entry, which holds the two running targets.
        assertEquals(1, GwThreadPool.getCurrentGroupsInExecution().size());
        assertEquals(2, GwThreadPool.getCurrentGroupsInExecution().iterator().next().getTargets().size());

        primeira.liberar.countDown();
        for (int i = 0; i < 500 && !primeira.destruida; i++) {
            Thread.sleep(10);
        }
        // A short pause after destroy, so the list is checked once the first task's exit has taken
        // effect; the group must stay because the second task still runs.
        Thread.sleep(50);
        assertTrue(primeira.destruida);
        assertTrue(emExecucao("importacao"));

        segunda.liberar.countDown();
        aguardarSaida("importacao");
        assertTrue(segunda.destruida);
        assertFalse(emExecucao("importacao"));
    }

    @Test
    @Order(2)
    void executaRunnableSimples() throws Exception {
        CountDownLatch rodou = new CountDownLatch(1);
        // A plain Runnable without a group; the latch proves the pool ran it.
        GwThreadPool.execute(rodou::countDown);
        assertTrue(rodou.await(5, TimeUnit.SECONDS));
    }

    @Test
    @Order(3)
    void gruposQueTerminamJuntosSaemDaLista() throws Exception {
        // 200 rounds of five tasks, three in A and two in B, all released together so several
        // tasks of one group leave at once; both groups must be gone after every round.
        for (int rodada = 0; rodada < 200; rodada++) {
            Tarefa[] tarefas = new Tarefa[5];
            for (int i = 0; i < tarefas.length; i++) {
                String grupo = i < 3 ? "A" : "B";
                tarefas[i] = new Tarefa(grupo + "-" + rodada + "-" + i);
                GwThreadPool.execute(tarefas[i], new GwRunnableGrupo(grupo));
            }
            for (Tarefa tarefa : tarefas) {
                assertTrue(tarefa.iniciou.await(5, TimeUnit.SECONDS));
            }
            for (Tarefa tarefa : tarefas) {
                tarefa.liberar.countDown();
            }
            aguardarSaida("A");
            aguardarSaida("B");
            assertFalse(emExecucao("A"), "rodada " + rodada);
            assertFalse(emExecucao("B"), "rodada " + rodada);
        }
    }

    @Test
    @Order(4)
    void tarefaQueEntraEnquantoOutraSaiMantemOGrupoListado() throws Exception {
        // Each round ends a fast task just as a slow one enters the same group C; while the slow
        // one runs, C must still be listed, whatever the order of the fast task's exit and the
        // slow task's entry.
        for (int rodada = 0; rodada < 2000; rodada++) {
            Tarefa rapida = new Tarefa("C-" + rodada + "-rapida");
            // Released before it is submitted, so it returns as soon as it starts.
            rapida.liberar.countDown();
            Tarefa lenta = new Tarefa("C-" + rodada + "-lenta");
            GwThreadPool.execute(rapida, new GwRunnableGrupo("C"));
            // the second task joins the group while the first one is leaving it
            while (rapida.iniciou.getCount() > 0) {
                Thread.onSpinWait();
            }
            GwThreadPool.execute(lenta, new GwRunnableGrupo("C"));
            assertTrue(lenta.iniciou.await(5, TimeUnit.SECONDS));
            assertTrue(emExecucao("C"), "rodada " + rodada);
            lenta.liberar.countDown();
            // Waits, without failing, for C to leave the list so the next round starts with no C
            // task running.
            long limite = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
            while (emExecucao("C") && System.nanoTime() < limite) {
                Thread.onSpinWait();
            }
        }
    }

    @Test
    @Order(5)
    void destroyEsperaAsTarefasEmExecucao() throws Exception {
        Tarefa lenta = new Tarefa("lenta");
        GwThreadPool.execute(lenta, new GwRunnableGrupo("fechamento"));
        assertTrue(lenta.iniciou.await(5, TimeUnit.SECONDS));
        // Releases the task 200 ms later from another thread, so destroy is called while the task
        // is still running.
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            lenta.liberar.countDown();
        }).start();

        // Returns only after the running task has ended and been destroyed, as the next two
        // assertions show without any wait.
        GwThreadPool.destroy();

        assertTrue(lenta.destruida);
        assertTrue(GwThreadPool.getCurrentGroupsInExecution().isEmpty());
    }
}
