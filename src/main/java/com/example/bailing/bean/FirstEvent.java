/*
 * Carries one message string as an event to EventBus subscribers.
 */
package com.example.bailing.bean;

/**
 * 报警短信到达时通过 EventBus 发出，首页据此刷新报警标记
 */
public class FirstEvent {

	private String msg;

	public FirstEvent(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}
}
