package com.melbevan.otx.command;

/**
 * A request that the command invoker hands to its receiver, answered with an R.
 *
 * @param <R> the type of the answer
 */
public interface Command<R> {
}
