/*
 * Shared static executor for background tasks. New tasks use up to 5 core threads, then wait in a
 * queue of 10, and only when that queue is full does the pool grow toward 100 threads. Beyond
 * that, execute throws RejectedExecutionException under the default policy. Threads above the core
 * count end after 10000 idle seconds.
 */
package velvovan;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    public static int corePoolSize = 5; //核心线程池大小
    public static int maximumPoolSize = 100;  //线程池最大容量大小
    public static int keepAliveSeconds = 10000;  //线程池空闲时，线程存活的时间
    public static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(10);
    public static ThreadFactory threadFactory = new NamedThreadFactory();
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
