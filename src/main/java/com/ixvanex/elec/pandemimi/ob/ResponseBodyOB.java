/*
 * Response for the curated list. Its constructors cover an error text or a ResultMessageOB, and
 * the update fields come from the server. Fields not passed to a constructor stay null or 0.
 */
package com.ixvanex.elec.pandemimi.ob;

/*
* 精选列表的接口返回
*
* */
public class ResponseBodyOB {

	public int resultCode;
	public String resultMessage;

	public ResultMessageOB messageOB;

	public YouXuanOB youXuanOB;

	public BodyOB body;

	public String need_update;

	public String version;

	public String link;

	public String coercion_update;

	public String messageCodeMsg;

	/**
	 * Sets only the code and message text; messageOB stays null.
	 */
	public ResponseBodyOB(int resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	/**
	 * Sets only the code and message object; resultMessage stays null.
	 */
	public ResponseBodyOB(int resultCode, ResultMessageOB resultOBMessage){
		this.resultCode = resultCode;
		this.messageOB = resultOBMessage;
	}
	public ResponseBodyOB() {
	}

}
