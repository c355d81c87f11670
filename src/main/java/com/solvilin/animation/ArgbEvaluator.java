package com.solvilin.animation;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 * 
 */
public class ArgbEvaluator implements TypeEvaluator {

    /**
     * This function returns the calculated in-between value for a color
     * interpolation animation between two values, startValue and endValue.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integers; anything else fails the cast, and null fails unboxing.
        int startInt = (Integer)startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer)endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is interpolated on its own and truncated toward zero, e.g. red from 0x00 to
        // 0xFF at fraction 0.5 gives 127.
        return (startA + (int)(fraction * (endA - startA))) << 24 |
               (startR + (int)(fraction * (endR - startR))) << 16 |
               (startG + (int)(fraction * (endG - startG))) << 8 |
               (startB + (int)(fraction * (endB - startB)));
    }
}
