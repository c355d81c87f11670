/*
 * Unit checks of the ARGB and float evaluators' arithmetic.
 */
package com.solvilin.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EvaluatorTest {

    @Test
    public void argbInterpolatesEachChannelTruncated() {
        // red 0xFF -> 0x00 at 0.5 is 255 - 127.5, truncated toward zero to 128
        assertEquals(0x7F807F40, new ArgbEvaluator().evaluate(0.5f, 0x00FF0080, 0xFF00FF00));
    }

    @Test
    public void floatIsNotClamped() {
        // 10 + 1.5 × (20 − 10) = 25, so a fraction above 1 extrapolates rather than clamping.
        assertEquals(25f, new FloatEvaluator().evaluate(1.5f, 10, 20), 0f);
    }
}
