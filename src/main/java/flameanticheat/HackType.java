/*
 * A plain enum of six constants, with no fields or behaviour.
 */
package flameanticheat;

/**
 * The cheat named in an alert.
 */
public enum HackType {
    AirJump, AntiKnockback, Speed, IceSpeed, Criticals, Fly
}
