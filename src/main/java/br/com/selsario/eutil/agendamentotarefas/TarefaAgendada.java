/*
 * Abstract description of a scheduled task: the name of the Quartz job class to load, the job's
 * nome and grupo, a cron expression, and a parameter map that subclasses fill in. The field
 * annotations drive the Validador checks that Agendador runs before scheduling.
 */
package br.com.selsario.eutil.agendamentotarefas;

import br.com.selsario.eutil.ItemValidavel;
import br.com.selsario.eutil.Validavel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TarefaAgendada implements Serializable, Validavel {

	@ItemValidavel(obrigatorio = true, type = ItemValidavel.NUMERICO)
	private int id = 0;

	@ItemValidavel(obrigatorio = true, type = ItemValidavel.ALFA_NUMERICO)
	private String nome;

	@ItemValidavel(obrigatorio = true, type = ItemValidavel.ALFA_NUMERICO)
	private String grupo;

	@ItemValidavel(obrigatorio = true, type = ItemValidavel.ALFA_NUMERICO)
	private String caminhoClassJob;

	@ItemValidavel(obrigatorio = false, type = ItemValidavel.COLLECTION)
	private List<String> cronExpressions;

	/**
	 * The only cron string Agendador reads when it builds the trigger.
	 */
	@ItemValidavel(obrigatorio = true, type = ItemValidavel.ALFA_NUMERICO)
	private String cronExpression;

	@ItemValidavel(obrigatorio = true, type = ItemValidavel.COLLECTION)
	private Map<String, Object> params = null;

	public TarefaAgendada(String nome, String grupo) {
		this.nome = nome;
		this.grupo = grupo;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getGrupo() {
		return grupo;
	}

	public String getCaminhoClassJob() {
		return this.caminhoClassJob;
	}

	public void setCaminhoClassJob(String caminhoClassJob) {
		this.caminhoClassJob = caminhoClassJob;
	}

	/**
	 * Never returns null: a missing list is replaced by an empty one, which is kept on the object.
	 */
	public List<String> getCronExpressions() {
		if (cronExpressions == null) {
			cronExpressions = new ArrayList<String>();
		}
		return this.cronExpressions;
	}

	public void setCronExpressions(List<String> cronExpressions) {
		this.cronExpressions = cronExpressions;
	}

	/**
	 * Each call runs montarParams on the same stored map, so subclass entries are put again every
	 * time. TAREFA_AGENDADA_ID is written only when absent: with id 7 the first call stores 7, and
	 * after setId(9) the key still holds 7.
	 */
	public final Map<String, Object> getParams() {
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		montarParams(params);

		if (!params.containsKey("TAREFA_AGENDADA_ID")) {
			params.put("TAREFA_AGENDADA_ID", this.getId());
		}

		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public String getCronExpression() {
		return this.cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	/**
	 * Receives the stored map on every getParams call; entries put here end up in the job's
	 * JobDataMap.
	 */
	protected abstract void montarParams(Map<String, Object> parametros);

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

}
