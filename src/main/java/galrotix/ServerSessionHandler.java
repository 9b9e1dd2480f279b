/*
 * Routes session requests and player deltas on the server. handleRequest starts a session on first
 * use from the source registered for the id, creating and keeping an empty source when none
 * exists. It then sends the type and the full data to the joining player. handleActions applies
 * each delta to the server copy and relays the ones that succeeded to the session's other players.
 * Deltas that the server session queues itself go to all of its players.
 */
package galrotix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import core.ServerContext;
import net.minecraft.class_3222;

/**
 * The server's sessions by id. A start request finds or starts the session and sends it to the
 * player; the deltas a player's session queues are applied here and passed on to the others.
 */
public class ServerSessionHandler {

	private final ServerContext context;
	/**
	 * Outlives sessions, so a later session with the same id edits the same object.
	 */
	private final Map<UUID, Object> sources = new HashMap<>();
	private final Map<UUID, Session> sessions = new HashMap<>();

	public ServerSessionHandler(ServerContext context) {
		this.context = context;
	}

	/**
	 * Makes a composition (a Timeline) or a track owner (a ReplayContext) the one a session of
	 * that id edits. A session started for an id with none edits a new, empty one.
	 */
	public void addSource(UUID id, Object source) {
		sources.put(id, source);
	}

	public PanelContext getSession(UUID id) {
		Session session = sessions.get(id);
		return session == null ? null : session.context;
	}

	public void handleRequest(class_3222 player, ContainerType type, RequestType request, UUID id) {
		Session session = sessions.get(id);
		if(request == RequestType.REQUEST_STOP) {
			// The session stays in the map even when no players are left.
			if(session != null)
				session.players.remove(player);
			return;
		}
		if(session == null) {
			session = start(type, id);
			if(session == null)
				return;
			sessions.put(id, session);
		}
		// A request whose type differs from the running session's type is ignored.
		if(session.type != type)
			return;
		session.players.add(player);
		context.send(player, new SessionTypePacket(type));
		context.send(player, new SessionDataPacket(session.context));
	}

	/**
	 * Applies a player's deltas to its session and passes the ones that apply on to the session's
	 * other players. A stale delta is dropped.
	 */
	public void handleActions(class_3222 player, UUID id, Delta[] actions) {
		Session session = sessions.get(id);
		// Only players who joined through handleRequest may change the session.
		if(session == null || !session.players.contains(player))
			return;
		List<Delta> applied = new ArrayList<>();
		for(Delta action : actions) {
			try {
				action.apply(session.context);
				applied.add(action);
			} catch(DeltaException e) {
				// The sender's copy no longer matches; the others never see it.
			}
		}
		// The sender is left out, as its copy already holds these changes.
		if(!applied.isEmpty())
			session.send(applied.toArray(new Delta[0]), player);
	}

	private Session start(ContainerType type, UUID id) {
		Object source = sources.get(id);
		PanelContext session = new PanelContext(id, Side.SERVER_SIDE);
		if(type == ContainerType.COMPOSITION) {
			if(source == null)
				sources.put(id, source = new Timeline("composition"));
			// A source of the other kind under this id means no session is started.
			if(!(source instanceof Timeline))
				return null;
			session.applyServer(new KeyValuePair(PanelContext.COMPOSITION_KEY, source));
		} else {
			if(source == null)
				sources.put(id, source = new ReplayContext(id, "sequence"));
			if(!(source instanceof ReplayContext))
				return null;
			session.applyServer(new KeyValuePair(PanelContext.SEQUENCE_KEY, source));
		}
		// Each session gets a fresh UndoHistory of its own.
		session.applyServer(new KeyValuePair(PanelContext.UNDO_KEY, new UndoHistory()));
		return new Session(type, session);
	}

	private class Session implements SessionListener {

		private final ContainerType type;
		private final PanelContext context;
		/**
		 * Keeps join order and ignores a player who joins twice.
		 */
		private final Set<class_3222> players = new LinkedHashSet<>();

		Session(ContainerType type, PanelContext context) {
			this.type = type;
			this.context = context;
			context.addListener(this);
		}

		private void send(Delta[] actions, class_3222 except) {
			for(class_3222 player : new ArrayList<>(players))
				if(player != except)
					ServerSessionHandler.this.context.send(player, new SessionActionsPacket(context.getId(), actions));
		}

		@Override
		public void onSessionActions(PanelContext session, Delta[] actions) {
			// No player is excluded for deltas the server session queues itself.
			send(actions, null);
		}

	}

}
