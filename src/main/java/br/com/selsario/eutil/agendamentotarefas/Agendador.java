/*
 * Wraps a Quartz scheduler so that each TarefaAgendada becomes one job with one cron trigger, both
 * keyed by the task's nome and grupo. getInstance keeps a shared instance that is started at once,
 * while the public constructor schedules a list of tasks before starting its scheduler. addTarefas
 * checks each task with Validador and then calls addJob, which replaces any job already under the
 * same key. stop shuts the scheduler down, start takes a fresh one afterwards, and removeJob
 * interrupts and deletes a single task's job.
 */
package br.com.selsario.eutil.agendamentotarefas;

import br.com.selsario.eutil.Validador;
import br.com.selsario.eutil.excessoes.ExcecaoAgendamentoTarefa;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.UnableToInterruptJobException;
import org.quartz.impl.JobDetailImpl;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.impl.triggers.CronTriggerImpl;

public final class Agendador {

	private final static Logger LOG = LogManager.getLogger(Agendador.class);

	/**
	 * start() swaps this for a new scheduler after a shutdown, so every job operation goes through
	 * the current value.
	 */
	private Scheduler scheduler;

	/**
	 * Shared instance handed out by getInstance and read by mostrarJobsNaMemoria.
	 */
	private static Agendador agendador = null;

	private Agendador() throws ExcecaoAgendamentoTarefa {

		try {
			// StdSchedulerFactory hands back an already registered scheduler of the same name
			// unless it is shut down, so instances built with the same configuration can end up on
			// one Quartz scheduler.
			scheduler = new StdSchedulerFactory().getScheduler();
			scheduler.start();
		} catch (SchedulerException e) {
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}

	}

	/**
	 * The first call creates and starts the scheduler. Every later call returns that same object,
	 * until its scheduler is shut down; then a new one is built.
	 */
	public static Agendador getInstance() throws ExcecaoAgendamentoTarefa {

		try {
			if (agendador == null || agendador.scheduler.isShutdown()) {
				agendador = new Agendador();
			}
		} catch (SchedulerException e) {
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}

		return agendador;
	}

	/**
	 * Jobs are added before start(), so a task that fails validation or scheduling throws out of
	 * the constructor before the scheduler is started.
	 */
	public Agendador(List<TarefaAgendada> tarefasAgendadas)
			throws ClassNotFoundException, ExcecaoCampoObrigatorio,
			ExcecaoViolacaoNegocio, ParseException, ExcecaoAgendamentoTarefa {

		try {
			this.scheduler = new StdSchedulerFactory().getScheduler();
			this.addTarefas(tarefasAgendadas);
			scheduler.start();
		} catch (SchedulerException e) {
			e.printStackTrace();
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}

	}

	public void addTarefas(List<TarefaAgendada> tarefasAgendadas)
			throws ClassNotFoundException, ExcecaoCampoObrigatorio,
			ExcecaoViolacaoNegocio, ParseException, ExcecaoAgendamentoTarefa {

		// Tasks are validated and scheduled one at a time, so a failure partway leaves the earlier
		// ones already scheduled.
		Validador validador = new Validador();
		for (TarefaAgendada tarefaAgendada : tarefasAgendadas) {
			validador.validar(tarefaAgendada);
			this.addJob(tarefaAgendada);
		}

	}

	public void addTarefas(TarefaAgendada tarefaAgendada)
			throws ClassNotFoundException, ExcecaoCampoObrigatorio,
			ExcecaoViolacaoNegocio, ParseException, ExcecaoAgendamentoTarefa {

		Validador validador = new Validador();
		validador.validar(tarefaAgendada);
		this.addJob(tarefaAgendada);

	}

	/**
	 * Loads the class named by caminhoClassJob by reflection and copies the task's params,
	 * TAREFA_AGENDADA_ID included, into the job data map. If the class is not found, it logs this
	 * and returns null, which addJob treats as nothing to schedule.
	 */
	private JobDetailImpl getJobDetail(TarefaAgendada tarefaAgendada)
			throws ClassNotFoundException {
		JobDetailImpl jobDetail = null;

		try {
			Class<Job> classJob = (Class<Job>) Class.forName(tarefaAgendada
					.getCaminhoClassJob());
			jobDetail = new JobDetailImpl(tarefaAgendada.getNome(),
					tarefaAgendada.getGrupo(), classJob);
			jobDetail.setJobDataMap(new JobDataMap(tarefaAgendada.getParams()));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			LOG.error("Não foi possivel criar um job com a classe:"
					+ tarefaAgendada.getCaminhoClassJob());
		}

		return jobDetail;
	}

	private List<Trigger> getTriggers(TarefaAgendada tarefaAgendada)
			throws ParseException {
		List<Trigger> triggers = null;

		if (!tarefaAgendada.getCronExpressions().isEmpty()) {
			triggers = new ArrayList<Trigger>();
			for (String cron : tarefaAgendada.getCronExpressions()) {
				CronTriggerImpl trigger = new CronTriggerImpl();
				trigger.setName(tarefaAgendada.getNome());
				trigger.setGroup(tarefaAgendada.getGrupo());
				trigger.setCronExpression(cron);
				triggers.add(trigger);
			}
		}

		LOG.debug("AAAAAAAAAA sizeTrigger:" + (triggers == null ? 0 : triggers.size()));

		return triggers;
	}

	/**
	 * For every job of the shared instance's scheduler, logs its name and group and, from its
	 * first trigger, the next fire time, the fire time after that, and whether it may fire again,
	 * formatted as day/month/year hours:minutes.
	 */
	public static void mostrarJobsNaMemoria() throws ParseException,
			SchedulerException, ExcecaoAgendamentoTarefa {
		Scheduler scheduler = Agendador.getInstance().scheduler;
		SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		for (String groupName : scheduler.getJobGroupNames()) {

			// enumerate each job in group
			for (JobKey jobKey : scheduler.getJobKeys(GroupMatcher
					.<JobKey> jobGroupEquals(groupName))) {
				String jobName = jobKey.getName();
				String jobGroup = jobKey.getGroup();

				LOG.debug("TAREFA : " + jobName + ", GRUPO : " + jobGroup
						+ ", JOB KEY : " + jobKey.getName());
				LOG.debug(", SERÁ EXECUTADA EM : "
						+ formater.format(scheduler.getTriggersOfJob(jobKey)
								.get(0).getNextFireTime()));
				// getFireTimeAfter applied to the next fire time gives the firing after it; for an
				// hourly trigger at :00 whose next firing is 09:00, it logs 10:00.
				LOG.debug(", DEPOIS SERÁ EXECUTADA EM : "
						+ formater.format(scheduler.getTriggersOfJob(jobKey)
								.get(0).getFireTimeAfter(
										scheduler.getTriggersOfJob(jobKey)
												.get(0).getNextFireTime())));
				LOG.debug(", PODERÁ SER EXECUTADA NOVAMENTE ? : "
						+ scheduler.getTriggersOfJob(jobKey).get(0)
								.mayFireAgain());

			}
		}

	}

	/**
	 * Builds the one cron trigger that addJob uses, named like the job. Only the single
	 * cronExpression field is read, not the cronExpressions list.
	 */
	private CronTriggerImpl getTrigger(TarefaAgendada tarefaAgendada)
			throws ParseException {
		CronTriggerImpl trigger = new CronTriggerImpl();
		trigger.setName(tarefaAgendada.getNome());
		trigger.setGroup(tarefaAgendada.getGrupo());
		// Parses the string, so a malformed expression throws ParseException, which addJob passes
		// on to the caller.
		trigger.setCronExpression(tarefaAgendada.getCronExpression());

		return trigger;
	}

	/**
	 * Goes straight to addJob, so an existing job under the task's name and group is deleted and
	 * scheduled again with the new class, params and cron.
	 */
	public void updateJob(TarefaAgendada tarefaAgendada)
			throws ClassNotFoundException,
			ExcecaoViolacaoNegocio, ParseException,
			ExcecaoCampoObrigatorio, ExcecaoAgendamentoTarefa {
		this.addJob(tarefaAgendada);
	}

	/**
	 * Jobs and triggers are cleared before shutdown. A shut-down Quartz scheduler cannot be
	 * started again, so start() after stop() takes a new one.
	 */
	public boolean stop() throws ExcecaoAgendamentoTarefa {

		try {
			scheduler.clear();
			scheduler.shutdown();
			// shutdown() without arguments does not wait for running jobs to finish.
			return scheduler.isShutdown();
		} catch (SchedulerException e) {
			e.printStackTrace();
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}
	}

	public boolean start() throws ExcecaoAgendamentoTarefa {

		try {
			// A shut-down scheduler cannot be restarted, so a new one is taken from the factory;
			// jobs cleared by stop() are not restored.
			if (scheduler.isShutdown()) {
				scheduler = new StdSchedulerFactory().getScheduler();
			}
			scheduler.start();
			return scheduler.isStarted();
		} catch (SchedulerException e) {
			e.printStackTrace();
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}
	}

	public void removeJob(TarefaAgendada tarefaAgendada)
			throws ExcecaoAgendamentoTarefa {
		try {
			JobKey jk = new JobKey(tarefaAgendada.getNome(),
					tarefaAgendada.getGrupo());
			System.out.println("CHEGOU NESSA PORRA 01");
			// A running job that cannot be interrupted runs to its end and is deleted all the same.
			if (scheduler.checkExists(jk)) {
				System.out.println("CHEGOU NESSA PORRA 02");
				try {
					// Only jobs implementing InterruptableJob can be interrupted; for any other
					// job Quartz throws UnableToInterruptJobException.
					scheduler.interrupt(jk);
				} catch (UnableToInterruptJobException e) {
					LOG.warn(e.getMessage(), e);
				}
				scheduler.deleteJob(jk);
			}
		} catch (SchedulerException e) {
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}

	}

	private void addJob(TarefaAgendada tarefaAgendada)
			throws ClassNotFoundException, ExcecaoViolacaoNegocio,
			ParseException, ExcecaoCampoObrigatorio,
			ExcecaoAgendamentoTarefa {

		try {
			JobKey jk = new JobKey(tarefaAgendada.getNome(),
					tarefaAgendada.getGrupo());
			// Replaces a job by deleting it and recursing: after deleteJob the key no longer
			// exists, so the second call takes the else branch and schedules once.
			if (scheduler.checkExists(jk)) {
				scheduler.deleteJob(jk);
				this.addJob(tarefaAgendada);
			} else {

				JobDetailImpl jobDetail = getJobDetail(tarefaAgendada);

				if (jobDetail != null) {
					Trigger trigger = getTrigger(tarefaAgendada);

					if (trigger != null) {
						scheduler.scheduleJob(jobDetail, trigger);
					}
				}
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
			throw new ExcecaoAgendamentoTarefa(e.getMessage(), e);
		}

	}

}
