/*
 * Session callbacks; both default to no-ops, so listeners override only those they use.
 */
package galrotix;

public interface SessionListener
{
    default public void onValueSet(PanelContext session, Owner key) {}
    default public void onSessionActions(PanelContext session, Delta [] actions) {}
}
