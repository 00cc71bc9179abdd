// Stand-in for the game's LeveledPriorityQueue: a map of position to priority.
package net.minecraft.world.level.lighting;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

public class LeveledPriorityQueue extends Long2IntOpenHashMap {
    public void m_278202_(long pos, int level) {
        this.put(pos, level);
    }

    /**
     * maxLevel is ignored here; the game uses it to find the next queued level.
     */
    public void m_278203_(long pos, int level, int maxLevel) {
        this.remove(pos, level);
    }
}
