/*
 * Holds one alarm host's settings as plain fields with getters and setters: identity and SMS
 * number, three groups of five numbers, a string of per-command waiting flags, and on/off
 * switches. BaseApplication stores each Item with Java serialization, encoded in Base64, and finds
 * it again by id. The three join methods turn each group of five numbers into one comma-terminated
 * string.
 */
package com.example.bailing.bean;

import java.io.Serializable;

/**
 * 主机（用户）信息，通过 Intent 序列化传递
 */
public class Item implements Serializable {

	/**
	 * Saved hosts are read back with this class. Changing the UID makes every stored entry fail to
	 * deserialize, and that entry is dropped from the list. If fields are added under the same
	 * UID, old data still loads, with the new fields at their Java defaults (null, false), not
	 * their initializers.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned by BaseApplication.insertUser as one more than the largest existing id. It must
	 * stay a decimal integer string, and it is the value indexOf matches on.
	 */
	private String id;
	private String name;
	/**
	 * The number that SMS commands are sent to. LinkZoneActivity also builds its storage keys from
	 * it together with id.
	 */
	private String phone;
	private String password;
	private String address;
	private String delaytime;
	private String model;
	private String status;
	private String hostId;
	private String centerSMS;
	private String phone1;
	private String phone2;
	private String phone3;
	private String phone4;
	private String phone5;
	private String smsphone1;
	private String smsphone2;
	private String smsphone3;
	private String smsphone4;
	private String smsphone5;
	private String mmsphone1;
	private String mmsphone2;
	private String mmsphone3;
	private String mmsphone4;
	private String mmsphone5;
	// 每一位对应一条等待主机回复的指令（见 SmsObserver.check），'1' 表示等待中
	private String sending = "00000000000000000000000";
	private boolean control1;
	private boolean control2;
	private boolean control3;
	private boolean control4;
	private boolean control5;
	private boolean control6;
	private boolean control7;
	private boolean control8;
	private boolean control10;
	private boolean qrCode1;
	private boolean qrCode2;
	private boolean qrCode3;
	private boolean qrCode4;
	private boolean qrCode5;
	private boolean qrCode6;
	private boolean qrCode7;
	private boolean qrCode8;
	private boolean islocking;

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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDelaytime() {
		return delaytime;
	}
	public void setDelaytime(String delaytime) {
		this.delaytime = delaytime;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	public String getCenterSMS() {
		return centerSMS;
	}
	public void setCenterSMS(String centerSMS) {
		this.centerSMS = centerSMS;
	}
	public String getPhone1() {
		return phone1;
	}
	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}
	public String getPhone2() {
		return phone2;
	}
	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}
	public String getPhone3() {
		return phone3;
	}
	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}
	public String getPhone4() {
		return phone4;
	}
	public void setPhone4(String phone4) {
		this.phone4 = phone4;
	}
	public String getPhone5() {
		return phone5;
	}
	public void setPhone5(String phone5) {
		this.phone5 = phone5;
	}
	public String getSmsphone1() {
		return smsphone1;
	}
	public void setSmsphone1(String smsphone1) {
		this.smsphone1 = smsphone1;
	}
	public String getSmsphone2() {
		return smsphone2;
	}
	public void setSmsphone2(String smsphone2) {
		this.smsphone2 = smsphone2;
	}
	public String getSmsphone3() {
		return smsphone3;
	}
	public void setSmsphone3(String smsphone3) {
		this.smsphone3 = smsphone3;
	}
	public String getSmsphone4() {
		return smsphone4;
	}
	public void setSmsphone4(String smsphone4) {
		this.smsphone4 = smsphone4;
	}
	public String getSmsphone5() {
		return smsphone5;
	}
	public void setSmsphone5(String smsphone5) {
		this.smsphone5 = smsphone5;
	}
	public String getMmsphone1() {
		return mmsphone1;
	}
	public void setMmsphone1(String mmsphone1) {
		this.mmsphone1 = mmsphone1;
	}
	public String getMmsphone2() {
		return mmsphone2;
	}
	public void setMmsphone2(String mmsphone2) {
		this.mmsphone2 = mmsphone2;
	}
	public String getMmsphone3() {
		return mmsphone3;
	}
	public void setMmsphone3(String mmsphone3) {
		this.mmsphone3 = mmsphone3;
	}
	public String getMmsphone4() {
		return mmsphone4;
	}
	public void setMmsphone4(String mmsphone4) {
		this.mmsphone4 = mmsphone4;
	}
	public String getMmsphone5() {
		return mmsphone5;
	}
	public void setMmsphone5(String mmsphone5) {
		this.mmsphone5 = mmsphone5;
	}
	public String getSending() {
		return sending;
	}
	public void setSending(String sending) {
		this.sending = sending;
	}
	public boolean isControl1() {
		return control1;
	}
	public void setControl1(boolean control1) {
		this.control1 = control1;
	}
	public boolean isControl2() {
		return control2;
	}
	public void setControl2(boolean control2) {
		this.control2 = control2;
	}
	public boolean isControl3() {
		return control3;
	}
	public void setControl3(boolean control3) {
		this.control3 = control3;
	}
	public boolean isControl4() {
		return control4;
	}
	public void setControl4(boolean control4) {
		this.control4 = control4;
	}
	public boolean isControl5() {
		return control5;
	}
	public void setControl5(boolean control5) {
		this.control5 = control5;
	}
	public boolean isControl6() {
		return control6;
	}
	public void setControl6(boolean control6) {
		this.control6 = control6;
	}
	public boolean isControl7() {
		return control7;
	}
	public void setControl7(boolean control7) {
		this.control7 = control7;
	}
	public boolean isControl8() {
		return control8;
	}
	public void setControl8(boolean control8) {
		this.control8 = control8;
	}
	public boolean isControl10() {
		return control10;
	}
	public void setControl10(boolean control10) {
		this.control10 = control10;
	}
	public boolean isQrCode1() {
		return qrCode1;
	}
	public void setQrCode1(boolean qrCode1) {
		this.qrCode1 = qrCode1;
	}
	public boolean isQrCode2() {
		return qrCode2;
	}
	public void setQrCode2(boolean qrCode2) {
		this.qrCode2 = qrCode2;
	}
	public boolean isQrCode3() {
		return qrCode3;
	}
	public void setQrCode3(boolean qrCode3) {
		this.qrCode3 = qrCode3;
	}
	public boolean isQrCode4() {
		return qrCode4;
	}
	public void setQrCode4(boolean qrCode4) {
		this.qrCode4 = qrCode4;
	}
	public boolean isQrCode5() {
		return qrCode5;
	}
	public void setQrCode5(boolean qrCode5) {
		this.qrCode5 = qrCode5;
	}
	public boolean isQrCode6() {
		return qrCode6;
	}
	public void setQrCode6(boolean qrCode6) {
		this.qrCode6 = qrCode6;
	}
	public boolean isQrCode7() {
		return qrCode7;
	}
	public void setQrCode7(boolean qrCode7) {
		this.qrCode7 = qrCode7;
	}
	public boolean isQrCode8() {
		return qrCode8;
	}
	public void setQrCode8(boolean qrCode8) {
		this.qrCode8 = qrCode8;
	}
	public boolean isIslocking() {
		return islocking;
	}
	public void setIslocking(boolean islocking) {
		this.islocking = islocking;
	}

	/**
	 * 五个值依次拼接，每个值后跟一个逗号
	 */
	public String getPhoneString() {
		// A null field appears as the text "null". For example, phone1 "111" with the other four
		// empty gives "111,,,,,".
		return phone1 + "," + phone2 + "," + phone3 + "," + phone4 + "," + phone5 + ",";
	}
	public String getSmsphoneString() {
		return smsphone1 + "," + smsphone2 + "," + smsphone3 + "," + smsphone4 + "," + smsphone5 + ",";
	}
	public String getMmsphoneString() {
		return mmsphone1 + "," + mmsphone2 + "," + mmsphone3 + "," + mmsphone4 + "," + mmsphone5 + ",";
	}
}
