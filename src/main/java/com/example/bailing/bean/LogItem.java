/*
 * Holds one log entry as four strings. BaseApplication writes them to JSON under the keys id,
 * name, time and dosomething and reads them back with optString.
 */
package com.example.bailing.bean;

/**
 * 操作日志：执行者、时间和操作代码（代码含义见 LogAdapter）
 */
public class LogItem {

	private String id;
	private String name;
	private String time;
	private String dosomething;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDosomething() {
		return dosomething;
	}
	public void setDosomething(String dosomething) {
		this.dosomething = dosomething;
	}
}
