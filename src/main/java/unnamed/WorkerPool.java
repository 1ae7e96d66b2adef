package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool of worker threads, one per available processor, used to split the
 * filtering of large entry lists into parallel tasks.
 */
final class WorkerPool {

	private static WorkerPool instance = null;

	/**
	 * Number of threads of the pool
	 */
	private final int poolSize;

	private final ExecutorService executor;

	private WorkerPool() {
		poolSize = Math.max(1, Runtime.getRuntime().availableProcessors());
		final AtomicInteger count = new AtomicInteger(0);
		// Daemon threads, so that the pool never keeps the program from exiting
		executor = Executors.newFixedThreadPool(poolSize, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "LogMX_Worker" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	static synchronized WorkerPool getInstance() {
		if (instance == null) {
			instance = new WorkerPool();
		}
		return instance;
	}

	final int getPoolSize() {
		return poolSize;
	}

	final ExecutorService getExecutor() {
		return executor;
	}
}
