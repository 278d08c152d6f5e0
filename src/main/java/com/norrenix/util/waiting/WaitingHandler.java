package com.norrenix.util.waiting;

/**
 * Receives the progress of a long task. The scripts pass none.
 */
public interface WaitingHandler {
}
