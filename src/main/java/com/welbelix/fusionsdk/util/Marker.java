/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.welbelix.fusionsdk.util;

public interface Marker {
}
