/*
 * A serializable bean with a getter and setter for each field and no other logic. Nothing is
 * checked, trimmed or converted, so each value reads back exactly as it was set. Every field
 * starts null, or 0 for userId, until its setter is called.
 */
package br.com.selsario.eutil.gwaudit;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One audited action as LogActionsDAO reads it from the audit functions. The before and after
 * data come both as text and as json text; diffCampos is the JSON list of CampoDiff.
 */
public class LogActions implements Serializable {

	private String schemaName;
	private String tableName;
	private String userName;
	/**
	 * Primitive int, so a record whose user id was never set reads 0, not null; 0 cannot be told
	 * apart from a real id of 0.
	 */
	private int userId;
	private String userType;
	private String clientAddr;
	private String action;
	/**
	 * A java.sql.Timestamp, so the time of day and fractional seconds are kept along with the
	 * date.
	 */
	private Timestamp actionDateTime;
	private String query;
	private String oldDate;
	private String newDate;
	/**
	 * Held as raw JSON text; nothing in this class parses it into CampoDiff objects, so readers
	 * must do that themselves.
	 */
	private String diffCampos;
	private String erros;
	private String oldDataJson;
	private String newDataJson;

	public String getSchemaName() {
		return schemaName;
	}
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getClientAddr() {
		return clientAddr;
	}
	public void setClientAddr(String clientAddr) {
		this.clientAddr = clientAddr;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public Timestamp getActionDateTime() {
		return actionDateTime;
	}
	public void setActionDateTime(Timestamp actionDateTime) {
		this.actionDateTime = actionDateTime;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public String getOldDate() {
		return oldDate;
	}
	public void setOldDate(String oldDate) {
		this.oldDate = oldDate;
	}
	public String getNewDate() {
		return newDate;
	}
	public void setNewDate(String newDate) {
		this.newDate = newDate;
	}
	public String getDiffCampos() {
		return diffCampos;
	}
	public void setDiffCampos(String diffCampos) {
		this.diffCampos = diffCampos;
	}
	public String getErros() {
		return erros;
	}
	public void setErros(String erros) {
		this.erros = erros;
	}
	public String getOldDataJson() {
		return oldDataJson;
	}
	public void setOldDataJson(String oldDataJson) {
		this.oldDataJson = oldDataJson;
	}
	public String getNewDataJson() {
		return newDataJson;
	}
	public void setNewDataJson(String newDataJson) {
		this.newDataJson = newDataJson;
	}
}
