package galrotix;

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
public interface SessionListener
{
    default public void onSessionEvent(PanelContext session, Owner owner) {}
    default public void onSessionActions(PanelContext session, Delta [] actions) {}
}
