/*
 * Makes a concrete MixinDynamicGraphMinFixedPoint whose fields are filled by reflection, then
 * calls the handler brighterCheckEdge by reflection and reports whether it cancelled its
 * CallbackInfo. The queue and level map handed in at construction stay readable afterwards, so
 * callers can inspect what the handler stored. The overrides give fixed answers: m_6163_ is true
 * only for Long.MAX_VALUE, m_6357_ returns the level unchanged, and m_278160_ returns the smaller
 * level.
 */
package cn.velvero.brighter.mixin;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.level.lighting.LeveledPriorityQueue;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Does the part of the game and of Mixin: a graph of 16 levels with the shadowed fields set as the merge would.
public class LightGraph extends MixinDynamicGraphMinFixedPoint {
    final LeveledPriorityQueue queue = new LeveledPriorityQueue();
    final Long2ByteOpenHashMap levels = new Long2ByteOpenHashMap();

    public LightGraph() throws ReflectiveOperationException {
        this.f_75537_ = 16;
        this.set("f_278118_", this.queue);
        this.set("f_75539_", this.levels);
    }

    private void set(String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField searches only the mixin class itself, so a field declared in a
        // superclass would throw NoSuchFieldException here.
        Field field = MixinDynamicGraphMinFixedPoint.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(this, value);
    }

    public boolean checkEdge(long fromPos, long toPos, int newLevel, int previousLevel, int propagationLevel, boolean isDecreasing) throws ReflectiveOperationException {
        Method handler = MixinDynamicGraphMinFixedPoint.class.getDeclaredMethod("brighterCheckEdge",
                long.class, long.class, int.class, int.class, int.class, boolean.class, CallbackInfo.class);
        handler.setAccessible(true);
        // The second argument makes the callback cancellable, so a cancel from the handler is
        // recorded rather than thrown.
        CallbackInfo ci = new CallbackInfo("checkEdge", true);
        handler.invoke(this, fromPos, toPos, newLevel, previousLevel, propagationLevel, isDecreasing, ci);
        return ci.isCancelled();
    }

    @Override
    protected boolean m_6163_(long pos) {
        return pos == Long.MAX_VALUE;
    }

    @Override
    protected int m_6357_(long pos, long excludedSourcePos, int level) {
        return level;
    }

    @Override
    protected int m_278160_(int firstLevel, int secondLevel) {
        return Math.min(firstLevel, secondLevel);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        LightGraph graph = new LightGraph();
        // Reads arguments five at a time as fromPos, toPos, newLevel, previousLevel and
        // propagationLevel; a trailing group of fewer than five is ignored, and isDecreasing is
        // always false.
        for (int i = 0; i + 4 < args.length; i += 5) {
            graph.checkEdge(Long.parseLong(args[i]), Long.parseLong(args[i + 1]),
                    Integer.parseInt(args[i + 2]), Integer.parseInt(args[i + 3]), Integer.parseInt(args[i + 4]), false);
            System.out.println("queued " + graph.queue + ", levels " + graph.levels);
        }
    }
}
