/*
 * The single constant names the service property used to pick a receiver's implementation.
 */
package com.melbevan.otx.command;

/**
 * Service properties by which consumers select a receiver's implementation.
 */
public enum ReceiverPropertyType {
    SECURITY_IMPLEMENTATION
}
