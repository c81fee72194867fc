package com.tv66.tv.util.exception;

/**
 * 异常
 */
public class SPException extends Exception {
	/**
	 * Checked exception that the request handlers pass to ReqNo, so request failures reach callers
	 * through one type.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 构造异常的发生.
	 */
	public SPException() {
		super();
	}
	/**
	 * 构造异常的发生
	 * @param message 异常中的错误信息.
	 * @param cause 目的异常
	 */
	public SPException(String message, Throwable cause) {
		super(message, cause);
	}
	/**
	 * 构造异常的发生
	 * @param message 异常中的错误信息
	 */
	public SPException(String message) {
		super(message);
	}
	/**
	 * 构造异常的发生
	 * @param cause 目的异常
	 */
	public SPException(Throwable cause) {
		super(cause);
	}
}
