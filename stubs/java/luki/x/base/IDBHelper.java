package luki.x.base;

/**
 * Stand-in for the luki.x database helper type. The app only holds it and calls nothing on it.
 */
public interface IDBHelper {
}
