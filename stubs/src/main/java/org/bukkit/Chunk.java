// Stand-in for Paper's Chunk: the stand-in world is always loaded.
package org.bukkit;

public interface Chunk {
}
