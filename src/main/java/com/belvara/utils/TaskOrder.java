/*
 * Chooses whether the loader's queue hands out the oldest or the newest task first.
 */
package com.belvara.utils;

public enum TaskOrder {
		FIFO, LIFO;
	}
