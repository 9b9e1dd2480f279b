/*
 * Links the client's copy of a session to the server. Type and data packets set what is held,
 * queued deltas go out as SessionActionsPacket, and incoming action packets are applied to the
 * copy. handleSessionType should come before handleData, since the editor opens with whatever type
 * is held at that moment.
 */
package galrotix;

import java.util.UUID;

import core.ClientContext;
import core.Display;

/**
 * Holds the client's session: the type and data the server sent for it, and the deltas it queues,
 * which go to the server.
 */
public class ClientSessionHandler implements SessionListener {

	private final ClientContext context;
	/**
	 * Stays null until a type packet arrives.
	 */
	private ContainerType type;
	private PanelContext session;

	public ClientSessionHandler(ClientContext context) {
		this.context = context;
	}

	public PanelContext getSession() {
		return session;
	}

	public void handleSessionType(ContainerType type) {
		this.type = type;
	}

	/**
	 * Takes the session's data in place of the one held before and opens its editor where there is
	 * a display.
	 */
	public void handleData(PanelContext session) {
		// Detaches from the old session so that its later deltas are no longer sent.
		if(this.session != null)
			this.session.removeListener(this);
		this.session = session;
		session.addListener(this);
		// The editor opens only when there is a current display.
		if(Display.current() != null)
			SessionEditor.open(session, type);
	}

	/**
	 * Applies the deltas the server passed on, without recording them again. A stale delta is
	 * dropped.
	 */
	public void handleActions(UUID id, Delta[] actions) {
		// Packets for a session id other than the current one are ignored. Nothing runs before any
		// data has arrived.
		if(session == null || !session.getId().equals(id))
			return;
		for(Delta action : actions) {
			try {
				// A failing delta is skipped and the rest of the batch is still applied.
				action.apply(session);
			} catch(DeltaException e) {
				// This copy no longer matches the server's.
			}
		}
	}

	@Override
	public void onSessionActions(PanelContext session, Delta[] actions) {
		// Every batch the session reports goes to the server, tagged with the session's id.
		context.send(new SessionActionsPacket(session.getId(), actions));
	}

}
