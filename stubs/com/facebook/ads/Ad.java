// Stand-in for the ad network's SDK, which no registry serves: only the members MainActivity calls.
package com.facebook.ads;

/**
 * An ad unit, as handed to the listener callbacks.
 */
public interface Ad {
}
