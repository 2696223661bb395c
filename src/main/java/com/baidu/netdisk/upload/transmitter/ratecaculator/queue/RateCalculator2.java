package com.baidu.netdisk.upload.transmitter.ratecaculator.queue;

import java.util.Iterator;

/**
 * Moving average over at most the latest 100 samples, the window's capacity; older samples are
 * overwritten.
 */
public final class RateCalculator2 {
	private RingBufferQueue<Long> window = new RingBufferQueue<Long>();

	public RateCalculator2() {
	}

	// Adds a sample and returns the average of the samples currently in the window
	public long addSample(long bytes) {
		long sum = 0;
		synchronized (this) {
			window.add(bytes);
			for (Iterator<Long> it = window.iterator(); it.hasNext(); sum += it.next())
				;
			int count = window.size();
			if (count == 0)
				return bytes;
			else
				return sum / (long) count;
		}
	}

	public void reset() {
		synchronized (this) {
			// After reset, the next average covers only samples added afterward.
			window.clear();
		}
	}
}
