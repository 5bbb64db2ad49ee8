package com.welravio.netModules;

/**
 * <p>客户端异常</p>
 */

public class ClientException extends Exception {
	
	/**
	 * 901 is the code for constructors that take none, and Backgrounder uses 900 for no network.
	 */
	private int errorCode = 901;
	/**
	 * Set by the constructors that take a message. Otherwise toString prints null here even when the
	 * superclass holds a message.
	 */
	private String detailMessage;

	/**
	 * Constructor.
	 * @param detailMessage reason for this exception.
	 */
	public ClientException(String detailMessage) {
		super(detailMessage);
		this.detailMessage = detailMessage;
	}

	/**
	 * Constructor.
	 * @param detailMessage Reason for this exception.
	 * @param throwable The cause of the error.
	 */
	public ClientException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.detailMessage = detailMessage;
	}

	public ClientException(int errorCode,String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
		this.detailMessage = detailMessage;
	}

	public ClientException(int errorCode,Throwable throwable) {
		super(throwable);
		this.errorCode = errorCode;
	}


	/**
	 * Get error code
	 * @return errorCode 错误码
	 */
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "ClientException{" +
				"detailMessage='" + detailMessage + '\'' +
				", errorCode=" + errorCode +
				'}';
	}
}
