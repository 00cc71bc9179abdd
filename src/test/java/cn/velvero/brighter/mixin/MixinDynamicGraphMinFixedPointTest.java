/*
 * Runs three edge checks on one LightGraph, expects each to be cancelled, and compares the queue
 * and level map as printed text.
 */
package cn.velvero.brighter.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MixinDynamicGraphMinFixedPointTest {
    @Test
    public void clampsQueuesThenDequeuesAndSkipsSource() throws ReflectiveOperationException {
        LightGraph graph = new LightGraph();
        assertTrue(graph.checkEdge(1, 2, 40, -3, 255, false));
        assertEquals("{2=>0} {2=>15}", graph.queue + " " + graph.levels);
        assertTrue(graph.checkEdge(1, 2, 9, 0, 0, true));
        assertTrue(graph.checkEdge(1, Long.MAX_VALUE, 40, -3, 255, false));
        // Both maps are expected to be empty after the decreasing call and the Long.MAX_VALUE
        // call.
        assertEquals("{} {}", graph.queue + " " + graph.levels);
    }
}
