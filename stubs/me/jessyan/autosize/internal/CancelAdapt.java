/*
 * Stand-in for AutoSize (me.jessyan:autosize), a screen-adaptation library that is not served:
 * CancelAdapt is its marker interface for screens that opt out of adaptation. Nothing here adapts
 * screens, so the marker only has to exist.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
