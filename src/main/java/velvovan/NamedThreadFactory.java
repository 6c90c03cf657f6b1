/*
 * Names the threads a pool creates: the first is "myThreadPool thread:0", and the atomic counter
 * gives each later thread the next number, even when threads are created at the same time.
 */
package velvovan;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "myThreadPool thread:" + threadCounter.getAndIncrement());
    }
}
