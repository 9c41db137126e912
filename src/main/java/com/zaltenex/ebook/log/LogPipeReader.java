/*
 * Reads length-prefixed log records from a file path on a background thread and hands each one to
 * SLog.log. start2 starts a PipeReaderThread unless one is already running; stop flags that thread
 * and drops the reference, so a later start2 opens the path anew. The loop ends on a stop or on an
 * IOException such as end of file, and then closes the file.
 */
package com.zaltenex.ebook.log;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogPipeReader {
	protected LogPipeReader(String path) {
		this.path = path;
	}

	protected void start2() {
		if (this.running) {
			return;
		}
		this.running = true;
		this.thread = new PipeReaderThread(path);
		this.thread.start();
	}

	protected void stop() {
		if (!this.running) {
			return;
		}
		this.running = false;
		// The thread is not joined and checks the flag only between records, so it may stay
		// blocked in a read after this returns.
		this.thread.requestStop();
		this.thread = null;
	}

	private boolean running = false;
	private String path;
	private PipeReaderThread thread;

	private static class PipeReaderThread extends Thread {
		public PipeReaderThread(String path_) {
			path = path_;
		}

		public void requestStop() {
			stopRequested = true; 
		}

		@Override
		public void run() {
			if (this.stopRequested) {
				return;
			}

			RandomAccessFile pipe;
			try {
				pipe = new RandomAccessFile(path, "r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			// each record: priority, tag length, tag bytes, message length, message bytes
			while (!stopRequested) {
				try {
					int priority = pipe.readInt();
					int size = pipe.readInt();
					int rest = 0;
					// Lengths over 1024 are cut to the buffer size so the read stays inside the
					// buffer; the remaining bytes are read and dropped.
					if (size > buffer.length) {
						rest = size - buffer.length;
						size = buffer.length;
					}
					pipe.read(buffer, 0, size);
					String tag = new String(buffer, 0, size);
					skipRest(pipe, rest);
					size = pipe.readInt();
					rest = 0;
					if (size > buffer.length) {
						rest = size - buffer.length;
						size = buffer.length;
					}
					pipe.read(buffer, 0, size);
					String msg = new String(buffer, 0, size);
					skipRest(pipe, rest);
					SLog.log(priority, tag, msg);
				} catch (IOException e) {
					e.printStackTrace();
					break;
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

			try {
				pipe.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Discards count bytes in buffer-sized chunks: a 2500-byte tag leaves rest 1476, read as
		 * 1024 then 452; an early end of stream throws EOFException, which ends the run loop.
		 */
		private void skipRest(RandomAccessFile pipe, int count) throws IOException {
			while (count > 0) {
				int n = pipe.read(buffer, 0, Math.min(count, buffer.length));
				if (n < 0) {
					throw new EOFException();
				}
				count -= n;
			}
		}

		private String path;
		private volatile boolean stopRequested = false;
		private byte[] buffer = new byte[1024]; // 日志最大长度
	}
}
