/*
 * Plain holder pairing an account string with its password, filled either through the two-argument
 * constructor or the setters; neither value is checked or transformed.
 */
package com.example.bailing.bean;

/**
 * 用户账号
 */
public class AccountItem{

	private String ReAccount;//用户账号
	private String Password;//用户密码
	
	public AccountItem() {
		super();
	}
	public AccountItem(String reAccount, String password) {
		super();
		ReAccount = reAccount;
		Password = password;
	}
	public String getReAccount() {
		return ReAccount;
	}
	public void setReAccount(String reAccount) {
		ReAccount = reAccount;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}

	
}
