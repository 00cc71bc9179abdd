/*
 * Replaces the edge check of DynamicGraphMinFixedPoint by injecting at the head of checkEdge and
 * cancelling, so the original body never runs. When m_6163_ rejects the target, its levels are
 * bounded by f_75537_ - 1 and a new level is derived. The queue f_278118_ and the level map
 * f_75539_ are then updated together.
 */
package cn.velvero.brighter.mixin;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;

import net.minecraft.util.Mth;
import net.minecraft.world.level.lighting.DynamicGraphMinFixedPoint;
import net.minecraft.world.level.lighting.LeveledPriorityQueue;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DynamicGraphMinFixedPoint.class)
public abstract class MixinDynamicGraphMinFixedPoint {
    /**
     * f_75537_ sets the upper bound f_75537_ - 1 for every level, and it is the priority passed
     * when an entry is dropped.
     */
    @Shadow
    @Final
    protected int f_75537_;
    @Shadow
    @Final
    private LeveledPriorityQueue f_278118_;
    @Shadow
    @Final
    private Long2ByteMap f_75539_;

    @Shadow
    protected abstract boolean m_6163_(long pos);

    @Shadow
    protected abstract int m_6357_(long pos, long excludedSourcePos, int level);

    @Shadow
    protected abstract int m_278160_(int firstLevel, int secondLevel);

    // Replaces the vanilla edge check, clamping all levels into the valid range.
    @Inject(method = "checkEdge(JJIIIZ)V", at = @At("HEAD"), cancellable = true)
    private void brighterCheckEdge(long fromPos, long toPos, int newLevel, int previousLevel, int propagationLevel, boolean isDecreasing, CallbackInfo ci) {
        // If m_6163_(toPos) is true, no state changes; only the cancel runs.
        if (!this.m_6163_(toPos)) {
            newLevel = Mth.m_14045_(newLevel, 0, this.f_75537_ - 1);
            previousLevel = Mth.m_14045_(previousLevel, 0, this.f_75537_ - 1);
            // 255 means the position is not queued yet
            boolean notQueued = propagationLevel == 255;
            if (notQueued) {
                // With no queued entry, previousLevel becomes the reference, so oldPriority is
                // m_278160_(previousLevel, previousLevel).
                propagationLevel = previousLevel;
            }

            // For example, decreasing with propagationLevel 5 and newLevel 3 gives 3; otherwise
            // the m_6357_ result is bounded to 0..f_75537_ - 1.
            int computedLevel = isDecreasing ? Math.min(propagationLevel, newLevel) : Mth.m_14045_(this.m_6357_(toPos, fromPos, newLevel), 0, this.f_75537_ - 1);
            int oldPriority = this.m_278160_(previousLevel, propagationLevel);
            if (previousLevel != computedLevel) {
                int newPriority = this.m_278160_(previousLevel, computedLevel);
                // A position that was not queued has no entry under oldPriority to move, so only
                // m_278202_ adds it.
                if (oldPriority != newPriority && !notQueued) {
                    this.f_278118_.m_278203_(toPos, oldPriority, newPriority);
                }

                this.f_278118_.m_278202_(toPos, newPriority);
                this.f_75539_.put(toPos, (byte) computedLevel);
            } else if (!notQueued) {
                // Equal levels mean no change is pending, so a queued entry is moved to priority
                // f_75537_ and its stored level is removed.
                this.f_278118_.m_278203_(toPos, oldPriority, this.f_75537_);
                this.f_75539_.remove(toPos);
            }
        }
        // This runs on every path, so the vanilla method body never executes.
        ci.cancel();
    }
}
