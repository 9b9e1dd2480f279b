/*
 * Three fieldless constants, UNKNOWN, SERVER_SIDE and CLIENT_SIDE, with no behavior.
 */
package galrotix;

public enum Side {
   UNKNOWN,
   SERVER_SIDE,
   CLIENT_SIDE;
}
