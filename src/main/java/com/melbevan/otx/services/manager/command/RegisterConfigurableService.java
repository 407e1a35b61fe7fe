/*
 * Immutable command holding the class, the object and the ranking for a registration. The
 * invoker's receiver reads them through the getters and answers with Void, so invoke returns
 * nothing useful.
 */
package com.melbevan.otx.services.manager.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the platform's service manager to register a service under a class with a ranking.
 */
public class RegisterConfigurableService implements Command<Void> {

    private final Class<?> serviceClass;
    private final Object service;
    private final int ranking;

    public RegisterConfigurableService(final Class<?> serviceClass, final Object service, final int ranking) {
        this.serviceClass = serviceClass;
        this.service = service;
        this.ranking = ranking;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public Object getService() {
        return service;
    }

    public int getRanking() {
        return ranking;
    }
}
