/*
 * Appends throwables to one static list shared across the whole process, so they can be handled
 * together later.
 */
package com.obmebex.gdx.error;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集所有异常而不中断执行，
 * 之后可以通过 {@link #getErrors()} 获取全部的异常，进行批量化的处理。
 */
public class ErrorCollector {

	public static List<Throwable> errors = new ArrayList<Throwable>();

	public static void addError(Throwable e) {
		errors.add(e);
	}

	public static List<Throwable> getErrors() {
		// Returns the live list rather than a copy, so any change made through it changes the
		// collector.
		return errors;
	}

}
