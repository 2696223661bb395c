/*
 * Holds a named integer priority level for a job; boost moves the level up by one toward 4, but
 * only when the instance was built as adjustable, and getValue reports the current level.
 */
package com.baidu.netdisk.executor.job;

public class Priority {

	private String name;
	// 1 -> 2, 2 -> 3, 3 -> 4 when adjustable; 4 stays
	private int value = 2;
    private boolean adjustable;

	public boolean isPreemptive() {
		return false;
	}

	public Priority(int level, boolean adjustable) {
		// Unnamed priorities get a fixed placeholder name, which appears only in toString.
		this("anonymity", level, adjustable);
	}

	public Priority(String name, int value, boolean adjustable) {
		this.name = name;
		this.value = value;
		this.adjustable = adjustable;
	}

	public int getValue() {
		return value;
	}

	// Raises the value one step, up to 4, if this priority is adjustable.
	public void boost() {
	    if (!adjustable) {
	        return;
        }

        switch (value) {
            case 1:
                value = 2;
                break;
            case 2:
                value = 3;
                break;
            case 3:
                value = 4;
                break;
            // A value of 4 or more, or below 1, is left unchanged.
            default:
                break;
        }
	}

    @Override
	public String toString() {
		return "Priority name=" + name + ", value=" + value;
	}
}
