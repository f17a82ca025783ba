/*
 * Checked exception for running out of space; its message lives in a private field and is returned
 * by getMessage instead of going through Throwable's constructor.
 */
package com.milelio.starbunker.exception;

public class SDNotEnouchSpaceException extends Exception {
	private static final long serialVersionUID = 1L;

	private String msg = null;
	
	public SDNotEnouchSpaceException(String msg) {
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
