package dev.kit.appshell;

/**
 * Describes a service a module registers with the frame.
 */
public interface ServiceDescriptor {
}
