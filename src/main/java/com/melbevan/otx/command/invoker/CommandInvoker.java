package com.melbevan.otx.command.invoker;

import com.melbevan.otx.command.Command;

/**
 * The platform's command bus: hands each command to its receiver and returns the answer.
 */
public interface CommandInvoker {

    <R> R invoke(Command<R> command);
}
