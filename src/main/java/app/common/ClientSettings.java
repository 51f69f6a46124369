package app.common;

/**
 * Settings a client is built with.
 */
public final class ClientSettings {
}
