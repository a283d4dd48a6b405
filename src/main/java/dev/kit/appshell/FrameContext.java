package dev.kit.appshell;

/**
 * The frame a plug-in is shown in.
 */
public interface FrameContext {
}
