/*
 * Runs a real Quartz schedule through Agendador and watches it from outside. Each firing of
 * EnvioJob pushes its merged JobDataMap onto a static queue, so the test can poll for firings,
 * read the parameters a TarefaAgendada passed in, and check that updates, removals, stopping and
 * restarting take effect. A log4j appender captures what mostrarJobsNaMemoria writes.
 */
package br.com.selsario.eutil.agendamentotarefas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

class AgendadorTest {

    /**
     * This is static because Quartz creates a fresh EnvioJob from its class for each firing, so a
     * shared queue is the only way back to the test.
     */
    static final BlockingQueue<JobDataMap> EXECUCOES = new LinkedBlockingQueue<>();

    /** The caller's Quartz job. */
    public static class EnvioJob implements Job {
        @Override
        public void execute(JobExecutionContext contexto) {
            EXECUCOES.add(contexto.getMergedJobDataMap());
        }
    }

    /** The caller's task. */
    static class TarefaEnvio extends TarefaAgendada {
        String destino;

        /**
         * The name envio-<id> doubles as the job key, and the group is integracao; the cron
         * expression includes a seconds field and fires every second.
         */
        TarefaEnvio(int id, String destino) {
            super("envio-" + id, "integracao");
            setId(id);
            setCaminhoClassJob(EnvioJob.class.getName());
            setCronExpression("* * * * * ?");
            this.destino = destino;
        }

        @Override
        protected void montarParams(Map<String, Object> parametros) {
            parametros.put("destino", destino);
        }
    }

    @Test
    void agendaSubstituiRemoveEPara() throws Exception {
        EXECUCOES.clear();
        TarefaEnvio tarefa = new TarefaEnvio(7, "ftp");
        Agendador agendador = new Agendador(List.of(tarefa));

        JobDataMap dados = EXECUCOES.poll(5, TimeUnit.SECONDS);
        assertNotNull(dados);
        assertEquals(7, dados.get("TAREFA_AGENDADA_ID"));
        assertEquals("ftp", dados.get("destino"));

        tarefa.destino = "sftp";
        // updateJob replaces the job with the task's current parameters, so later firings carry
        // sftp.
        agendador.updateJob(tarefa);
        EXECUCOES.clear();
        assertEquals("sftp", EXECUCOES.poll(5, TimeUnit.SECONDS).get("destino"));

        TarefaEnvio outra = new TarefaEnvio(8, "email");
        agendador.addTarefas(outra);
        Agendador.mostrarJobsNaMemoria();
        assertSame(Agendador.getInstance(), Agendador.getInstance());
        assertTrue(Agendador.getInstance().start());

        agendador.removeJob(tarefa);
        // The pause lets any firing already under way finish before the queue is cleared, so only
        // firings after the removal are counted.
        Thread.sleep(300);
        EXECUCOES.clear();
        for (int i = 0; i < 3; i++) {
            assertEquals(8, EXECUCOES.poll(5, TimeUnit.SECONDS).get("TAREFA_AGENDADA_ID"));
        }

        assertTrue(agendador.stop());
        Thread.sleep(300);
        EXECUCOES.clear();
        assertNull(EXECUCOES.poll(1500, TimeUnit.MILLISECONDS));

        assertTrue(agendador.start());
        // updateJob schedules the task again even though it was removed earlier, and the task
        // fires with id 7.
        agendador.updateJob(tarefa);
        assertEquals(7, EXECUCOES.poll(5, TimeUnit.SECONDS).get("TAREFA_AGENDADA_ID"));
        assertTrue(listados().contains("TAREFA : envio-7, GRUPO : integracao, JOB KEY : envio-7"));
        agendador.stop();
    }

    /** What mostrarJobsNaMemoria logs. */
    private static List<String> listados() throws Exception {
        List<String> linhas = new ArrayList<>();
        // The cast to the core Logger is needed because only it accepts appenders. DEBUG is set so
        // the listing is not filtered out, and the finally block removes the appender so later
        // logging is not collected.
        Logger logger = (Logger) LogManager.getLogger(Agendador.class);
        Appender coletor = new AbstractAppender("coletor", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent evento) {
                linhas.add(evento.getMessage().getFormattedMessage());
            }
        };
        coletor.start();
        logger.addAppender(coletor);
        logger.setLevel(Level.DEBUG);
        try {
            Agendador.mostrarJobsNaMemoria();
        } finally {
            logger.removeAppender(coletor);
        }
        return linhas;
    }

    @Test
    void tarefaSemCampoObrigatorioERecusada() {
        TarefaEnvio semCron = new TarefaEnvio(9, "ftp");
        semCron.setCronExpression(null);
        // The missing field is reported by its name, cronExpression; id 0 is refused too, so the
        // constructor validates each task before scheduling.
        ExcecaoCampoObrigatorio erro = assertThrows(ExcecaoCampoObrigatorio.class, () -> new Agendador(List.of(semCron)));
        assertEquals(new ExcecaoCampoObrigatorio("cronExpression", "").getMessage(), erro.getMessage());
        TarefaEnvio semId = new TarefaEnvio(0, "ftp");
        assertThrows(ExcecaoCampoObrigatorio.class, () -> new Agendador(List.of(semId)));
    }
}
