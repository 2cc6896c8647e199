/*
 * Distinguishes the two line kinds that EffectPlayer maps to achievement identifiers.
 */
package ro.quarivel.alignit.engine;

public enum AnimationType
{
    /**
     * Animation types.
     */
    IN_A_ROW,
    CIRCLES
}
