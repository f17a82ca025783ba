/*
 * Checked exception for an unavailable SD card; the message is kept in its own field and returned
 * by getMessage rather than being passed to Throwable's constructor.
 */
package com.milelio.starbunker.exception;

/**
 * SD卡不可用的异常
 */
public class SDUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	private String msg = null;

	public SDUnavailableException(String msg) {
		this.msg = msg;
	}

	/*
	 * (non-Javadoc)
	 * 返回异常信息
	 * 
	 * @return 异常信息
	 * 
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		return msg;
	}
}
