/*
 * Contract for running Runnable tasks on IO, main or CPU executors.
 */
package com.volcengine.common.innerapi;

public interface CommonExecutors {
    void executeIO(Runnable runnable);

    void executedMain(Runnable runnable);

    void executeCpu(Runnable runnable);
}
